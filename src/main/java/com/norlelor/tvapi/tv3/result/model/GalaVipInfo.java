package com.norlelor.tvapi.tv3.result.model;

/** A user's membership on the passport: its status ("1" while valid), type and end. */
public class GalaVipInfo {
    public String status;
    public String type;
    public DeadLine deadline;

    public DeadLine getDeadLine() {
        return deadline;
    }

    public UserType getUserType() {
        return new UserType("1".equals(status));
    }

    /** What the membership makes the user. */
    public static final class UserType {
        private final boolean mVip;

        UserType(boolean vip) {
            mVip = vip;
        }

        /** A member of the (Taiwan) VIP service whose membership is valid. */
        public boolean isTWVIP() {
            return mVip;
        }
    }
}
