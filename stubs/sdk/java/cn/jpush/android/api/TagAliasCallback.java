// Stand-in for the JPush SDK's TagAliasCallback: the answer to setAliasAndTags (0 = set, 6002 = timeout).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
