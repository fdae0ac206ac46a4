/*
 * Groups image items under a bucket name with a count, and can be passed through a Parcel. The
 * Parcel constructor reads count, bucketName and imageList in the same order writeToParcel writes
 * them, since values are matched by position.
 */
package com.velrarix.parents.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppImageBucket implements Parcelable {
    /**
     * Stored independently of imageList; nothing here keeps it equal to the list size.
     */
    public int count = 0;
    public String bucketName;
    public List<AppImageItem> imageList;

    public AppImageBucket() {
    }

    protected AppImageBucket(Parcel in) {
        count = in.readInt();
        bucketName = in.readString();
        // readList adds into an existing list, so one is created first, and AppImageItem's class
        // loader lets the items be rebuilt.
        imageList = new ArrayList<AppImageItem>();
        in.readList(imageList,AppImageItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(bucketName);
        // Items are AppImageItem, which is Serializable through AppBean, so writeList can write
        // them.
        dest.writeList(imageList);
    }

    public static final Parcelable.Creator<AppImageBucket> CREATOR = new Parcelable.Creator<AppImageBucket>() {
        @Override
        public AppImageBucket createFromParcel(Parcel source) {
            return new AppImageBucket(source);
        }

        @Override
        public AppImageBucket[] newArray(int size) {
            return new AppImageBucket[size];
        }
    };
}
