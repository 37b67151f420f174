/*
 * A tile's title, search keyword and drawable id, made Parcelable so that a Category can be passed
 * between screens in a Bundle.
 */
package com.renbetec.downloadmusic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home tile: the title shown, the keyword searched and the tile's drawable.
 */
public class Category implements Parcelable {
    public String title;
    public String keyword;
    public int resource;

    public Category(String title, String keyword, int resource) {
        this.title = title;
        this.keyword = keyword;
        this.resource = resource;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing one order without the other
     * swaps title and keyword.
     */
    protected Category(Parcel in) {
        title = in.readString();
        keyword = in.readString();
        resource = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(keyword);
        dest.writeInt(resource);
    }
}
