// Stand-in for XEditText (library not served): an EditText that shows its text in groups split by a separator.
package com.xw.repo;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class XEditText extends AppCompatEditText {
    private String mSeparator = "";
    private int[] mPattern;
    private boolean formatting;

    public XEditText(Context context) {
        super(context);
        init();
    }

    public XEditText(Context context, AttributeSet attrs) {
        // The attributes reach only AppCompatEditText: unlike the library view, which reads its
        // own separator and pattern attributes and offers a clear button, this stub reads none of
        // them, so setSeparator and setPattern must be called in code before any grouping appears.
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
    }

    /** Group sizes, e.g. {3, 4, 4} shows 13800138000 as "138 0013 8000". */
    public void setPattern(int[] pattern) {
        mPattern = pattern;
        format(getText());
    }

    public void setSeparator(String separator) {
        String old = mSeparator;
        mSeparator = separator == null ? "" : separator;
        Editable text = getText();
        if (text != null && !TextUtils.isEmpty(old)) {
            // 先去掉旧的分隔符
            String plain = text.toString().replace(old, "");
            formatting = true;
            text.replace(0, text.length(), plain);
            formatting = false;
        }
        format(getText());
    }

    /** The text without separators. */
    public String getNonSeparatorText() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        String s = text.toString();
        return TextUtils.isEmpty(mSeparator) ? s : s.replace(mSeparator, "");
    }

    private void format(Editable s) {
        if (formatting || s == null || mPattern == null || mPattern.length == 0 || TextUtils.isEmpty(mSeparator)) {
            return;
        }
        String current = s.toString();
        int cursor = getSelectionEnd() < 0 ? current.length() : getSelectionEnd();
        // 光标前有多少个非分隔符字符
        int before = current.substring(0, Math.min(cursor, current.length())).replace(mSeparator, "").length();
        String plain = current.replace(mSeparator, "");

        StringBuilder sb = new StringBuilder();
        int newCursor = -1;
        int pos = 0;
        int group = 0;
        int inGroup = 0;
        while (pos < plain.length()) {
            if (pos == before) {
                newCursor = sb.length();
            }
            sb.append(plain.charAt(pos++));
            inGroup++;
            // 分组之后加分隔符，超出分组的字符不再分隔
            if (group < mPattern.length && inGroup == mPattern[group] && pos < plain.length() && group < mPattern.length - 1) {
                sb.append(mSeparator);
                group++;
                inGroup = 0;
            }
        }
        if (newCursor < 0) {
            newCursor = sb.length();
        }
        String formatted = sb.toString();
        if (!formatted.equals(current)) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            setSelection(Math.min(newCursor, s.length()));
        }
    }
}
