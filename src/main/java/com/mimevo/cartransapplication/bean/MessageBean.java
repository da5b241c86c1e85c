/*
 * Holds the fields of a message entry with plain getters and setters and no logic. Setters store
 * values without checks, and the int fields id, oid, type and notice_type read 0 until they are
 * set.
 */
package com.mimevo.cartransapplication.bean;

public class MessageBean {

    private int id;
    private String logo;
    /**
     * id and oid are separate ints with no link between them in this class, so setting one leaves
     * the other unchanged.
     */
    private int oid;
    private String start_name;
    private int type;
    private String end_name;
    private String name;
    private int notice_type;
    private String nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEnd_name() {
        return end_name;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
