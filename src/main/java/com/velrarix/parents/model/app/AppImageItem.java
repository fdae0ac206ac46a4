/*
 * Image record with an id, file paths and a selection flag that starts false; through AppBean it
 * is Serializable and getClassType gives "AppImageItem".
 */
package com.velrarix.parents.model.app;

import com.velrarix.parents.model.AppBean;

public class AppImageItem extends AppBean {

    private static final long serialVersionUID = 1L;
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected = false;

}
