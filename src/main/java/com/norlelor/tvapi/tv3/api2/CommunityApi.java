package com.norlelor.tvapi.tv3.api2;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;

/** Points, tasks and lottery of the community server; success is "A00000". */
public final class CommunityApi extends UniversalApiBase {
    private static final String HOST = "community.ivendor.example";
    private static final String CLIENT = "agenttype=%s&version=%s&srcplatform=%s&appVersion=%s";
    private JAPIGroup group;

    @Override
    public final JAPIGroup getGroup() {
        return group;
    }

    @Override
    protected final synchronized void initialize() {
        if (group == null) {
            group = createGroup(HOST);
            addItem(group, "lottery_init", "community/lottery/init?activityCode=%s&" + CLIENT, APIRequestType.APIRequestType_GET);
            addItem(group, "lottery_draw", "community/lottery/draw?raffleCode=%s&" + CLIENT
                    + "&pingbackMark=%s&activityId=%s&deviceId=%s&requestParam=%s", APIRequestType.APIRequestType_GET);
            addItem(group, "task_list", "community/task/list?uid=%s&deviceId=%s&" + CLIENT + "&authcookie=%s",
                    APIRequestType.APIRequestType_GET);
            addItem(group, "task_complete", "community/task/complete?channelCode=%s&uid=%s&deviceId=%s&" + CLIENT
                    + "&authcookie=%s", APIRequestType.APIRequestType_GET);
            addItem(group, "score_add_login", "community/score/add?channelCode=%s&uid=%s&uuid=%s&version=%s"
                    + "&srcplatform=%s&appVersion=%s&authcookie=%s", APIRequestType.APIRequestType_GET);
            addItem(group, "score_add_nologin", "community/score/add?channelCode=%s&deviceId=%s&uuid=%s&version=%s"
                    + "&srcplatform=%s&appVersion=%s", APIRequestType.APIRequestType_GET);
        }
    }
}
