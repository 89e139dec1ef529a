/*
 * Holds the role data a game submits through FastUser's submitExtraData. Every field has a setter,
 * but only dataType, roleId, roleName, roleLevel, serverId and serverName have getters; the class
 * exposes the other fields only in toString.
 */
package com.fast.mixsdk.model.user;

/**
 * Role data the game submits; dataType 2 = create role, 3 = enter game, 4 = level up.
 */
public class FastGameData {
    /**
     * Zero until it is set, and no check rejects values other than the documented ones.
     */
    private int dataType;
    private String roleId;
    private String roleName;
    /**
     * Kept as text, like vipLevel, with no parsing or range check.
     */
    private String roleLevel;
    private String serverId;
    /**
     * Separate from serverId, and only serverId has a getter.
     */
    private String gameServerId;
    private String serverName;
    /**
     * An int, so it cannot hold an amount above 2,147,483,647.
     */
    private int moneyNum;
    /**
     * Stored as text in whatever format the caller gives.
     */
    private String createRoleTime;
    /**
     * A long, unlike moneyNum, so values up to about 9.2e18 fit.
     */
    private long power;
    private String vipLevel;
    private String professionId;
    private String profession;
    private String gender;
    private String partyId;
    private String partyName;
    private String partyRoleId;
    private String partyRoleName;
    /**
     * Holds the caller's text as given and is not parsed here.
     */
    private String jsonFriend;

    public int getDataType() {
        return dataType;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * The setters store values as given, with no null or range checks.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setJsonFriend(String jsonFriend) {
        this.jsonFriend = jsonFriend;
    }

    /**
     * Overrides Object.toString even without the annotation. String fields print inside quotes, so
     * a null field shows as 'null' and looks the same as the text null.
     */
    public String toString() {
        return "FastGameData{dataType=" + dataType + ", roleId='" + roleId + '\'' + ", roleName='" + roleName + '\'' + ", roleLevel='" + roleLevel + '\'' + ", serverId='" + serverId + '\'' + ", gameServerId='" + gameServerId + '\'' + ", serverName='" + serverName + '\'' + ", moneyNum=" + moneyNum + ", createRoleTime='" + createRoleTime + '\'' + ", power=" + power + ", vipLevel='" + vipLevel + '\'' + ", professionId='" + professionId + '\'' + ", profession='" + profession + '\'' + ", gender='" + gender + '\'' + ", partyId='" + partyId + '\'' + ", partyName='" + partyName + '\'' + ", partyRoleId='" + partyRoleId + '\'' + ", partyRoleName='" + partyRoleName + '\'' + ", jsonFriend='" + jsonFriend + '\'' + '}';
    }
}
