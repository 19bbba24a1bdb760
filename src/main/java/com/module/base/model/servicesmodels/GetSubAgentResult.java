/*
 * Sub-agent list model: each entry has a name, a role level and a relation value, all as strings
 * that read as empty when missing, and the list itself is never null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下级代理商
 */
public class GetSubAgentResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String branchName;
        /**
         * Kept as text, so comparing levels by this value compares strings, not numbers.
         */
        private String branchRoleLevel;
        private String branchRelations;

        public String getBranchName() {
            return branchName == null ? "" : branchName;
        }

        public String getBranchRoleLevel() {
            return branchRoleLevel == null ? "" : branchRoleLevel;
        }

        public String getBranchRelations() {
            return branchRelations == null ? "" : branchRelations;
        }
    }
}
