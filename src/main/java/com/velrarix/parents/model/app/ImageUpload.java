/*
 * Holds the server's result for up to six uploaded images, one string per slot.
 */
package com.velrarix.parents.model.app;

/**
 * 上传图片结果，键同上传的 image1…image6
 */
public class ImageUpload {
    /**
     * GlobalUtils.objToMap(data, "image", true) reads these fields by reflection, so the field
     * names become the map keys. Renaming a field changes its key, and null or empty slots are
     * left out of the map.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getImage6() {
        return image6;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }
}
