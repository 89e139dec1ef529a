/*
 * Converts objects to Base64 text and back so they can be kept in string storage. One direction
 * uses Java serialization followed by Base64 encoding, and the other reverses both steps. Neither
 * method throws: failures give an empty string when encoding and null when decoding.
 */
package com.brabevel.yysdk.utils;

import android.util.Base64;

import com.brabevel.sdk.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
* <p>描述：序列化工具类<p>
*/
public class SerializationUtil {


    /**
     * <p>方法描述：对象序列化为Base64字符串<p>
     * @param object 需序列化的对象
     * @return serializable string
     */
    public static String getSerializationString(Object object) {
        //序列化对象
        String memberCode = "";
        // A non-Serializable object is only logged, and the empty string is returned. An
        // IOException during writing also leaves the result empty.
        if (object instanceof Serializable) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(object);
                // Base64.DEFAULT may add line breaks, and the decoder below uses the same flag, so
                // they are accepted on the way back.
                memberCode = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e("the object must implement Serializble");
        }
        return memberCode;
    }

    /**
     * <p>方法描述：Base64字符串反序列化为对象<p>
     * @param memberCode serializable String
     * @return serializable object
     */
    public static Object getDeserializationObject(String memberCode) {
        //反序列化对象
        Object object = null;
        // Null or empty input returns null without decoding. This is how a preference key that was
        // never written reads as nothing stored.
        if (memberCode != null && !memberCode.equals("")) {
            try {
                byte[] bytes = Base64.decode(memberCode.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bis);
                object = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }

}
