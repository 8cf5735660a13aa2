/*
 * Lists this host's favourites requests as pairs of name and URL format, which SimpleApiGroup
 * turns into GET items. A loop writes the same five requests twice, once keyed by authcookie and
 * once by anonymity, and a final merge item uses both ids.
 */
package com.norlelor.tvapi.tv3.api2;

/** Favourites of signed-in users (authcookie) and of anonymous devices (anonymity); success is "A00000". */
public final class CollectApiGroup extends SimpleApiGroup {
    public CollectApiGroup() {
        super("collect.ivendor.example");
    }

    @Override
    protected String[][] items() {
        // Eleven slots: five requests for each of the two owners, plus mergeCollects at index 10.
        // The array size, the loop bound and the merge index must change together.
        String[][] items = new String[11][];
        String[] owners = {"authcookie", "anonymity"};
        String[] suffixes = {"", "ForAnonymity"};
        // Slots i*5 to i*5+4 belong to owner i. For example, for i = 1 slot 5 holds
        // collectListForAnonymity with collect/list?anonymity=%s&pn=%s..., and for i = 0 slot 3
        // holds cancelCollect with authcookie=%s.
        for (int i = 0; i < 2; i++) {
            String owner = owners[i];
            String suffix = suffixes[i];
            items[i * 5] = new String[]{"collectList" + suffix,
                    "collect/list?" + owner + "=%s&pn=%s&ps=%s&agenttype=%s&types=%s"};
            items[i * 5 + 1] = new String[]{"checkCollect" + suffix,
                    "collect/check?" + owner + "=%s&subType=%s&qpid=%s&chnId=%s&agenttype=%s"};
            items[i * 5 + 2] = new String[]{"uploadCollect" + suffix,
                    "collect/upload?" + owner + "=%s&subType=%s&qpid=%s&chnId=%s&sign=%s&agenttype=%s"};
            items[i * 5 + 3] = new String[]{"cancelCollect" + suffix,
                    "collect/cancel?" + owner + "=%s&subType=%s&qpid=%s&chnId=%s&sign=%s&agenttype=%s"};
            items[i * 5 + 4] = new String[]{"clearCollect" + suffix,
                    "collect/clear?" + owner + "=%s&sign=%s&agenttype=%s"};
        }
        // The only item that carries both owner ids, with anonymity first and authcookie second.
        items[10] = new String[]{"mergeCollects", "collect/merge?anonymity=%s&authcookie=%s&sign=%s&agenttype=%s"};
        return items;
    }
}
