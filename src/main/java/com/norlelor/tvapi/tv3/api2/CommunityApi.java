/*
 * Lists the community requests as pairs of name and URL format, which SimpleApiGroup turns into
 * GET items on this host.
 */
package com.norlelor.tvapi.tv3.api2;

/** Points, tasks and lottery of the community server; success is "A00000". */
public final class CommunityApi extends SimpleApiGroup {
    /**
     * Each URL has this appended, which adds three %s placeholders, so callers pass version,
     * srcplatform and appVersion after the values before it. For example, lottery_init takes five
     * values: activityCode, agenttype and these three.
     */
    private static final String CLIENT = "version=%s&srcplatform=%s&appVersion=%s";

    public CommunityApi() {
        super("community.ivendor.example");
    }

    @Override
    protected String[][] items() {
        // score_add appears twice on the same path: the login form sends uid and authcookie, while
        // the nologin form sends deviceId and no cookie.
        return new String[][]{
                {"lottery_init", "community/lottery/init?activityCode=%s&agenttype=%s&" + CLIENT},
                {"lottery_draw", "community/lottery/draw?raffleCode=%s&agenttype=%s&" + CLIENT
                        + "&pingbackMark=%s&activityId=%s&deviceId=%s&requestParam=%s"},
                {"task_list", "community/task/list?uid=%s&deviceId=%s&agenttype=%s&" + CLIENT + "&authcookie=%s"},
                {"task_complete", "community/task/complete?channelCode=%s&uid=%s&deviceId=%s&agenttype=%s&" + CLIENT
                        + "&authcookie=%s"},
                {"score_add_login", "community/score/add?channelCode=%s&uid=%s&uuid=%s&" + CLIENT + "&authcookie=%s"},
                {"score_add_nologin", "community/score/add?channelCode=%s&deviceId=%s&uuid=%s&" + CLIENT}};
    }
}
