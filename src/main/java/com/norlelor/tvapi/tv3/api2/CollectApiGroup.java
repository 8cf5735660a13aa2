package com.norlelor.tvapi.tv3.api2;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;

/** Favourites of signed-in users (authcookie) and of anonymous devices (anonymity); success is "A00000". */
public final class CollectApiGroup extends UniversalApiBase {
    private static final String HOST = "collect.ivendor.example";
    private JAPIGroup group;

    @Override
    public final JAPIGroup getGroup() {
        return group;
    }

    @Override
    protected final synchronized void initialize() {
        if (group == null) {
            group = createGroup(HOST);
            String[] owners = {"authcookie", "anonymity"};
            String[] suffixes = {"", "ForAnonymity"};
            for (int i = 0; i < 2; i++) {
                String owner = owners[i];
                String suffix = suffixes[i];
                addItem(group, "collectList" + suffix, "collect/list?" + owner
                        + "=%s&pn=%s&ps=%s&agenttype=%s&types=%s", APIRequestType.APIRequestType_GET);
                addItem(group, "checkCollect" + suffix, "collect/check?" + owner
                        + "=%s&subType=%s&qpid=%s&chnId=%s&agenttype=%s", APIRequestType.APIRequestType_GET);
                addItem(group, "uploadCollect" + suffix, "collect/upload?" + owner
                        + "=%s&subType=%s&qpid=%s&chnId=%s&sign=%s&agenttype=%s", APIRequestType.APIRequestType_GET);
                addItem(group, "cancelCollect" + suffix, "collect/cancel?" + owner
                        + "=%s&subType=%s&qpid=%s&chnId=%s&sign=%s&agenttype=%s", APIRequestType.APIRequestType_GET);
                addItem(group, "clearCollect" + suffix, "collect/clear?" + owner
                        + "=%s&sign=%s&agenttype=%s", APIRequestType.APIRequestType_GET);
            }
            addItem(group, "mergeCollects", "collect/merge?anonymity=%s&authcookie=%s&sign=%s&agenttype=%s",
                    APIRequestType.APIRequestType_GET);
        }
    }
}
