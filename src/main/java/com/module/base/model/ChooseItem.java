/*
 * Holds one choice's label and optional value; getName gives empty text instead of null, so views
 * can show it directly.
 */
package com.module.base.model;

import java.io.Serializable;

/**
 * 底部弹框里的一个选项：显示的文字，和可选的附带值。
 */
public class ChooseItem implements Serializable {

    private String name;
    private String value;

    public ChooseItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
