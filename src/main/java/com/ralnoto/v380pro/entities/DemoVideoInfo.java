/*
 * Holds one demo video entry (its name, ids, a type, server host and ports, username and password,
 * link, image, order and message) and moves it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle all thirteen fields in the same fixed order, which
 * is what makes unparcelling correct. TYPE_POINT and TYPE_COURSE name two values for the type
 * field, but setType and the constructors accept any int.
 */
package com.ralnoto.v380pro.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class DemoVideoInfo implements Parcelable {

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

    /**
     * msg is declared between port and username, but it sits last in both the full constructor's
     * argument list and the parcel, after order.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DemoVideoInfo() {
    }

    /**
     * Arguments follow the parcel order, not the order the fields are declared in. With so many
     * ints and Strings in a row, swapping two arguments of the same type still compiles without
     * error.
     */
    public DemoVideoInfo(String name, int dev_id, int type, String mrserver, int id, String password, String link, int port, String username, String image, int mrport, int order, String msg) {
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
     * Each read mirrors writeToParcel one for one; a string written as null comes back as null.
     */
    protected DemoVideoInfo(Parcel in) {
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
        msg = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild an entry and newArray to allocate typed
     * arrays.
     */
    public static final Creator<DemoVideoInfo> CREATOR = new Creator<DemoVideoInfo>() {
        @Override
        public DemoVideoInfo createFromParcel(Parcel in) {
            return new DemoVideoInfo(in);
        }

        @Override
        public DemoVideoInfo[] newArray(int size) {
            return new DemoVideoInfo[size];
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
        // The two leading newlines and the tab put each entry on its own indented line when a list
        // of them is printed.
        return "\n\n\tDemoVideoInfo{" +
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: name, dev_id, type, mrserver, id,
        // password, link, port, username, image, mrport, order, msg.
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
