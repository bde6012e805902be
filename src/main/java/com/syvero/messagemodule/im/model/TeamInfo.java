/*
 * A chat team: its id, the owner's chat id, a unit id and its members. Each member has an identity
 * code of 0, 1 or 2, checked by the is* helpers. The static fetch helpers scan a member list for
 * the first member with a given code.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class TeamInfo implements Serializable {
    static final long serialVersionUID = -8138051520257676594L;

    public static final String TAG = "TeamInfo";
    public String TeamId;
    public String OwnerChatId;
    public long UnitId;
    public List<TeamMemberInfo> Members;

    /**
     * One team member; UserIdentity holds one of the IDENTITY_ constants below, and each is*
     * method tests for exactly one of them.
     */
    public static class TeamMemberInfo implements Serializable {
        public static final int IDENTITY_CUSTOMER = 0;
        public static final int IDENTITY_MASTER_RBA = 1;
        public static final int IDENTITY_OTHER_RBA = 2;

        static final long serialVersionUID = 6500049927724336099L;
        public String ChatUserId;
        public String UserId;
        public int UserIdentity;
        public String NickName;
        public int Gender;
        public String Avatar;
        public boolean IsOwner;

        public boolean isCustomer() {
            return UserIdentity == IDENTITY_CUSTOMER;
        }

        public boolean isMasterRBA() {
            return UserIdentity == IDENTITY_MASTER_RBA;
        }

        public boolean isOtherRBA() {
            return UserIdentity == IDENTITY_OTHER_RBA;
        }
    }

    public static TeamMemberInfo fetchMasterRBA(List<TeamMemberInfo> memberInfoList) {
        return fetchTeamMemberInfo(TeamMemberInfo.IDENTITY_MASTER_RBA, memberInfoList);
    }

    public static TeamMemberInfo fetchCustomer(List<TeamMemberInfo> memberInfoList) {
        return fetchTeamMemberInfo(TeamMemberInfo.IDENTITY_CUSTOMER, memberInfoList);
    }

    /**
     * Returns the first match in list order, so duplicates after it are ignored; null entries are
     * skipped. A null or empty list, or no match, gives null. For example, [null, customer, master
     * A, master B] with code 1 returns master A.
     */
    public static TeamMemberInfo fetchTeamMemberInfo(int userIdentity, List<TeamMemberInfo> memberInfoList) {
        if (memberInfoList == null || memberInfoList.isEmpty()) {
            return null;
        }
        Iterator<TeamMemberInfo> iterator = memberInfoList.iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                TeamMemberInfo memberInfo = iterator.next();
                if (memberInfo != null && memberInfo.UserIdentity == userIdentity) {
                    return memberInfo;
                }
            }
        }
        return null;
    }
}
