// Stand-in for JPush's TagAliasCallback (push SDK not served): result of setting the alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 = success; 6002 = timeout, the caller retries. */
    void gotResult(int code, String alias, Set<String> tags);
}
