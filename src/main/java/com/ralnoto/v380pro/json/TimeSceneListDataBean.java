/*
 * Holds one entry of a timed-scene list: string and int identifiers, a ctrl state, counters, a
 * long size and one nested TimeSceneDataBean, all filled through plain setters. It implements
 * Android's Parcelable so an entry can be passed between components. writeToParcel writes the ten
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. toString prints every field and includes the nested scene through that class's
 * own toString.
 */
package com.ralnoto.v380pro.json;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeSceneListDataBean implements Parcelable
{
    /**
     * Nothing in this class assigns this value. A new entry's ctrl starts at 0, so it reads as
     * CTRL_TYPE_NORMAL until setCtrl is called.
     */
    public static final int CTRL_TYPE_CUSTOM_INVALID = -1;
    public static final int CTRL_TYPE_NORMAL = 0;
    public static final int CTRL_TYPE_CLOSE = 1;
    public static final int CTRL_TYPE_DELETE = 2;

    private String id;
    private int did;
    private int uid;
    private String flag;
    private int ctrl;
    private int create;
    private int update;
    private int frame;
    private long size;
    private TimeSceneDataBean scene;

    // ctrl 取值如下：
    // 0、正常(normal)
    // 1、禁用（已关闭)
    // 2、删除（已删除）

    public TimeSceneListDataBean()
    {

    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getDid()
    {
        return did;
    }

    public void setDid(int did)
    {
        this.did = did;
    }

    public int getUid()
    {
        return uid;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public String getFlag()
    {
        return flag;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public int getCtrl()
    {
        return ctrl;
    }

    public void setCtrl(int ctrl)
    {
        this.ctrl = ctrl;
    }

    public int getCreate()
    {
        return create;
    }

    public void setCreate(int create)
    {
        this.create = create;
    }

    public int getUpdate()
    {
        return update;
    }

    public void setUpdate(int update)
    {
        this.update = update;
    }

    public int getFrame()
    {
        return frame;
    }

    public void setFrame(int frame)
    {
        this.frame = frame;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public TimeSceneDataBean getScene()
    {
        return scene;
    }

    public void setScene(TimeSceneDataBean scene)
    {
        this.scene = scene;
    }

    @Override
    public String toString()
    {
        return "TimeSceneListDataBean{" +
                "id='" + id + '\'' +
                ", did=" + did +
                ", uid=" + uid +
                ", flag='" + flag + '\'' +
                ", ctrl=" + ctrl +
                ", create=" + create +
                ", update=" + update +
                ", frame=" + frame +
                ", size=" + size +
                ", scene=" + scene +
                '}';
    }

    /**
     * Reads must follow writeToParcel exactly: id, did, uid, flag, ctrl, create, update, frame,
     * size, scene. Adding a field to one method but not the other, or swapping two int reads such
     * as create and update, shifts every later value without raising any error.
     */
    protected TimeSceneListDataBean(Parcel in)
    {
        id = in.readString();
        did = in.readInt();
        uid = in.readInt();
        flag = in.readString();
        ctrl = in.readInt();
        create = in.readInt();
        update = in.readInt();
        frame = in.readInt();
        size = in.readLong();
        // The class loader of TimeSceneDataBean lets the Parcel rebuild the nested scene. A null
        // scene written by writeParcelable comes back as null.
        scene = in.readParcelable(TimeSceneDataBean.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the entry carries no file descriptors, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeInt(did);
        dest.writeInt(uid);
        dest.writeString(flag);
        dest.writeInt(ctrl);
        dest.writeInt(create);
        dest.writeInt(update);
        dest.writeInt(frame);
        dest.writeLong(size);
        // scene must be a Parcelable for this call to compile, and flags passes the caller's write
        // flags on to it. Keep it last so the order still matches the constructor.
        dest.writeParcelable(scene, flags);
    }

    /**
     * Parcelable requires this field. The platform finds it by the name CREATOR to rebuild single
     * entries and arrays of them.
     */
    public static final Creator<TimeSceneListDataBean> CREATOR = new Creator<TimeSceneListDataBean>()
    {
        @Override
        public TimeSceneListDataBean createFromParcel(Parcel in)
        {
            return new TimeSceneListDataBean(in);
        }

        @Override
        public TimeSceneListDataBean[] newArray(int size)
        {
            return new TimeSceneListDataBean[size];
        }
    };
}
