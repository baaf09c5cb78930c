/*
 * Stand-in for cn.jpush.android.api.TagAliasCallback (JPush Android SDK, cn.jiguang.sdk:jpush):
 * not served by any registry here; only the members this app calls.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means the alias/tags were set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
