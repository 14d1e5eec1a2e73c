/*
 * Carries one demo entry's connection details (server, ports, credentials, link, image, ordering
 * and a message) and lets Android pass it between components as a Parcelable. writeToParcel and
 * the Parcel constructor move all thirteen fields in the same fixed order, with strings and ints
 * interleaved, so the two must change together. The all-field constructor takes its arguments in
 * that same order, and toString prefixes each entry with blank lines so a printed list shows one
 * entry per block.
 */
package com.ralnoto.v380pro.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class DemoInfo implements Parcelable {

    /**
     * Named values for comparing with getType(); nothing in this class checks the type field
     * against them, so any int can be stored.
     */
    public static final int TYPE_POINT = 1;
    public static final int TYPE_COURSE = 2;

    private String name;
    private int dev_id;
    private int type;
    private String mrserver;
    private int id;
    private String password;
    private String link;
    private int port;
    private String msg;
    private String username;
    private String image;
    private int mrport;
    private int order;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Leaves strings null and ints 0 until setters run.
     */
    public DemoInfo() {

    }

    /**
     * Arguments follow the Parcel order, with msg last, although its field is declared between
     * port and username.
     */
    public DemoInfo(String name, int dev_id, int type, String mrserver, int id, String password, String link, int port, String username, String image, int mrport, int order, String msg) {
        this.name = name;
        this.dev_id = dev_id;
        this.type = type;
        this.mrserver = mrserver;
        this.id = id;
        this.password = password;
        this.link = link;
        this.port = port;
        this.username = username;
        this.image = image;
        this.mrport = mrport;
        this.order = order;
        this.msg = msg;
    }

    /**
     * Reads back exactly what writeToParcel writes, in the same order; reading an int where a
     * string was written would shift every later field.
     */
    protected DemoInfo(Parcel in) {
        name = in.readString();
        dev_id = in.readInt();
        type = in.readInt();
        mrserver = in.readString();
        id = in.readInt();
        password = in.readString();
        link = in.readString();
        port = in.readInt();
        username = in.readString();
        image = in.readString();
        mrport = in.readInt();
        order = in.readInt();
        // msg comes last on both sides, so a new field placed after it has to be added to both
        // methods.
        msg = in.readString();
    }

    /**
     * Used by Android to rebuild DemoInfo objects and arrays from a Parcel.
     */
    public static final Creator<DemoInfo> CREATOR = new Creator<DemoInfo>() {
        @Override
        public DemoInfo createFromParcel(Parcel in) {
            return new DemoInfo(in);
        }

        @Override
        public DemoInfo[] newArray(int size) {
            return new DemoInfo[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDev_id(int dev_id) {
        this.dev_id = dev_id;
    }

    public int getDev_id() {
        return dev_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMrserver(String mrserver) {
        this.mrserver = mrserver;
    }

    public String getMrserver() {
        return mrserver;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setMrport(int mrport) {
        this.mrport = mrport;
    }

    public int getMrport() {
        return mrport;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // The leading newlines and tab start each entry on its own indented block when a list of
        // entries is printed.
        return "\n\n\t" + "DemoInfo{" +
                "name='" + name + '\'' +
                ", dev_id=" + dev_id +
                ", type=" + type +
                ", mrserver='" + mrserver + '\'' +
                ", id=" + id +
                ", password='" + password + '\'' +
                ", link='" + link + '\'' +
                ", port=" + port +
                ", msg=" + msg +
                ", username='" + username + '\'' +
                ", image='" + image + '\'' +
                ", mrport=" + mrport +
                ", order=" + order +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(dev_id);
        dest.writeInt(type);
        dest.writeString(mrserver);
        dest.writeInt(id);
        dest.writeString(password);
        dest.writeString(link);
        dest.writeInt(port);
        dest.writeString(username);
        dest.writeString(image);
        dest.writeInt(mrport);
        dest.writeInt(order);
        dest.writeString(msg);
    }
}
