/*
 * Checks server responses and turns them into text or objects. The reason for a null result is
 * left in errorMessage, which each parse call resets first.
 */
package com.brivetro.student1.data.remote.base;

import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.ResponseDecryptor;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonParseHelper<T> {
    private String errorMessage = "";

    public String getErrorMessage() {
        return errorMessage;
    }

    public T parseJson(String json) {
        errorMessage="";

        if (TextUtils.isEmpty(json)) {
            errorMessage=ObservableManager.ERROR_0x0104;
            return null;
        }
        try {
            // Only a subclass with a concrete type argument gives a ParameterizedType here. With a
            // plain new JsonParseHelper<>() the cast fails inside the try, and the call returns
            // null with ERROR_0x0107.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            errorMessage=ObservableManager.ERROR_0x0107;
            return null;
        }
    }


    public String parseJson(BaseResponseEntity entity) {
        errorMessage="";

        String status = entity.getStatus();
        String info = entity.getInfo();

        if (TextUtils.isEmpty(status)) {
            errorMessage="服务器出错,status为空！";

            return null;
        }

        // "0" passes the server's info through as the error; "1" hands info and appName to
        // ResponseDecryptor and trims the result; any other status is an error.
        switch (status) {
            case"0":
                errorMessage=info;
                return null;
            case"1":
                try {
                    return ResponseDecryptor.ResponseCrypto(MyApplication.appName,info).trim();
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage="服务器返回数据出错！";
                    return null;
                }

            default:
                errorMessage="服务器返回数据出错,status值不为0或1！";
                return null;
        }
    }
}
