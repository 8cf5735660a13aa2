/*
 * Builds the membership status line in the user center's top item. setTxtStatus shows the status
 * TextView, colors it by the item's VIP flag and fills a formatted string with the text from
 * getStatus, and hideTxtStatus hides it again. getStatus picks a non-member message, an expired
 * message or the deadline text from getVipDeadLine. getVipDeadLine reads the deadline from the
 * account's VIP JSON and uses getVipOverDay to choose between a days-left count and a full date.
 */
package com.norlelor.video.app.epg.UCenter;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.uikit.item.UCenterItem;
import com.norlelor.video.app.epg.uikit.view.UCenterTopItemView;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.UserAccountInfo;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UCenterInfo {

    private static final String TAG = "UCenter/UCenterInfo";

    public static void setTxtStatus(UCenterItem uCenterItem, UCenterTopItemView topItemView) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setTxtStatus");
        }

        TextView status = (TextView) topItemView.findViewById(R.id.epg_txt_ucenter_status);
        status.setVisibility(View.VISIBLE);

        String name = getStatus();
        if (uCenterItem != null) {
            // When there is no item, the text color is left unchanged, but the text is still set
            // below.
            status.setTextColor(ResUtils.getColor2(uCenterItem.isVipUser() ? R.color.action_bar_vip_text_normal : R.color.detail_title_text_color_new));
        }
        // A null or empty status, as when no account info exists, is passed to the format string
        // as an empty argument.
        status.setText(ResUtils.getFormattedString(R.string.mycenter_ustatus, StringUtils.isEmpty(name) ? "" : name));
    }

    /**
     * 获取会员状态文字
     * @return 非VIP: 非会员提示; VIP已过期: 过期提示; VIP未过期: 到期时间; 无账号信息时为 null
     */
    public static String getStatus() {
        UserAccountInfo info = ServiceManager2.getAccountManager().getUserAccountInfo();
        if (info == null) {
            return null;
        }
        String vipDeadLine = null;

        if (!info.isVip()) {
            // 非VIP
            vipDeadLine = ResUtils.getString4(com.norlelor.video.lib.share.R.string.str_my_novip);
        } else {
            if (info.isVipExpired()) {
                // VIP已过期
                vipDeadLine = ResUtils.getString4(com.norlelor.video.lib.share.R.string.vip_expire_tip);
            } else {
                // VIP未过期
                vipDeadLine = getVipDeadLine();
            }
        }
        return vipDeadLine;
    }

    /**
     * 获取 VIP 到期时间的显示文字
     * @return 到期文字
     */
    private static String getVipDeadLine() {
        String vipStr = ServiceManager2.getAccountManager().getVipInfoJson();
        Object jsonObj = JSON.parse(vipStr);
        // The deadline is read from the path data.main_vip_info.deadline.t and parsed as
        // milliseconds.
        long deadlineL = StringUtils.parseLong(((JSONObject) ((JSONObject) ((JSONObject) ((JSONObject) jsonObj).get("data")).get("main_vip_info")).get("deadline")).getString("t"));

        int overday = getVipOverDay(deadlineL);
        String vip_deadline = null;
        // A count is shown only when 1 to 9 days are left. For example, a deadline 2.5 days ahead
        // gives 3, shown as "3" followed by the toBeExpired text. Ten or more days, zero, or the
        // -1 returned for a non-positive deadline all fall back to the formatted date.
        if (overday > 0 && overday < 10) { // 不足10天, 显示剩余天数
            vip_deadline = overday + ResUtils.getString4(R.string.toBeExpired);
        } else { // 显示到期日期
            Date date = new Date(deadlineL);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            vip_deadline = sdf.format(date) + ResUtils.getString4(R.string.account_expired);
        }
        return vip_deadline;
    }

    /**
     * 计算距离 VIP 到期的天数
     *
     * @param deadline VIP到期时间, 毫秒
     * @return 剩余天数(向上取整), deadline 不大于0时为 -1
     */
    private static int getVipOverDay(long deadline) {
        if (deadline <= 0) {
            return -1;
        } else {
            // The gap in milliseconds is divided by one day as a float and rounded up. A gap of
            // 1.2 days gives 2, and a deadline three hours past gives -0.125, which becomes 0.
            return (int) Math.ceil((deadline - DeviceUtils.getServerTimeMillis()) / (1000 * 60 * 60 * 24f));
        }
    }

    public static void hideTxtStatus(UCenterTopItemView topItemView) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "hideTxtStatus");
        }
        TextView status = (TextView) topItemView.findViewById(R.id.epg_txt_ucenter_status);
        // Only a visible view is changed, and INVISIBLE keeps the view's layout space, unlike
        // GONE.
        if (status != null && status.getVisibility() == View.VISIBLE) {
            status.setVisibility(View.INVISIBLE);
        }
    }
}
