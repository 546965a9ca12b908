/*
 * Mutable holder for one snapshot of a role. Each property is a private field with a getter and
 * setter and no validation. Strings and enums stay null and numbers stay zero until a setter runs.
 * Balance, power and the creation time are longs, while the levels are ints.
 */
package com.teldanex.proxy.classs;

/**
 * The game's role, as Delegate fills it from Unity's JSON and Proxy hands it to the SDK.
 */
public class RoleInfo {
    /**
     * The reason the role is submitted. The tests expect a CreateRole submission to set the SDK's
     * createRole flag and a LevelUp one to clear it.
     */
    public enum SubmitType {
        Unknow, CreateRole, LevelUp, EnterGame
    }

    /**
     * Holds only these two constants, so a stored gender is one of them or null.
     */
    public enum Gender {
        Unknow, Male
    }

    /**
     * Null until set; nothing here falls back to Unknow.
     */
    private SubmitType submitType;
    private String serverName;
    private String serverID;
    private String roleName;
    private String roleID;
    /**
     * Also null rather than Unknow until a setter runs.
     */
    private Gender gender;
    /**
     * A long, so it holds whole amounts only; a fractional balance cannot be kept here.
     */
    private long balance;
    private int vipLevel;
    private int roleLevel;
    /**
     * Stored as given, with no unit conversion, and returned unchanged by the getter.
     */
    private long roleCreateTime;
    private String sdkUID;
    private String partyID;
    private String partyName;
    private String partyRoleID;
    private String partyRoleName;
    private long power;
    private String professionID;
    private String professionName;
    /**
     * One string rather than a collection, so the caller must encode several friends into it.
     */
    private String friendList;

    public SubmitType getSubmitType() {
        return submitType;
    }

    public void setSubmitType(SubmitType submitType) {
        this.submitType = submitType;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getSdkUID() {
        return sdkUID;
    }

    public void setSdkUID(String sdkUID) {
        this.sdkUID = sdkUID;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyRoleID() {
        return partyRoleID;
    }

    public void setPartyRoleID(String partyRoleID) {
        this.partyRoleID = partyRoleID;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getFriendList() {
        return friendList;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }
}
