package com.velrarix.parents.model;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Serializable base class whose classType holds the simple name of the runtime class.
 */
public class AppBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * <p>功能描述: appBean的类名，例如：若对应类名为 com.exe.util.App
     * 则此值为 App，供子类用
     */
    private String classType = "";

    public AppBean() {

        //获取当前类名
        String className = getClass().getName();

        // Keeps the last dot-separated token. For example,
        // com.velrarix.parents.model.app.AppImageItem gives AppImageItem, and a name with no dot is
        // kept whole.
        StringTokenizer token = new StringTokenizer(className, ".");
        String t;
        while (token.hasMoreElements()) {
            t = (String) token.nextElement();
            if (token.countTokens() == 0)
                classType = t;
        }

    }

    /**
     * <p>功能描述: 获取类名
     * @return 类名
     */
    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    /**
     * <p>功能描述: 将当前对象序列化写入文件
     * @param filePath 文件绝对路径
     * @return true 文件写入成功 false 文件写入失败
     */
    public boolean writeToFile(String filePath) {
        boolean written = false;
        FileOutputStream fileOutputStream;
        ObjectOutputStream objectOutputStream;
        try {
            // FileOutputStream replaces any existing file at this path, and any exception makes
            // the method return false.
            fileOutputStream = new FileOutputStream(filePath);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(this);
            objectOutputStream.close();
            fileOutputStream.close();
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return written;
    }

}
