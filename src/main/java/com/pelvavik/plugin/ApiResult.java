package com.pelvavik.plugin;

public class ApiResult<T> {
   public int code;
   public T data;
   public int errorCode;
   public int extraCode;
   public String message;

   public ApiResult(int code, int errorCode, int extraCode, String message) {
      this.code = code;
      this.errorCode = errorCode;
      this.extraCode = extraCode;
      this.message = message;
   }

   public ApiResult(int code, T data) {
      this.code = code;
      this.data = data;
   }

   public boolean hasData() {
      return this.data != null;
   }
}
