/*
 * Collects form fields and file parts and writes them into an OkHttp multipart body with the form
 * type. Each instance starts with a random UUID boundary. The put overloads and the boundary and
 * parts accessors go through NativeBridge, while writeTo walks the parts list in list order.
 */
package com.renvivel.netlib.base;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import com.cyvenor.nativebridge.NativeBridge;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartForm implements Serializable {
  private String     boundary = UUID.randomUUID().toString();
  private List<Part> parts = new ArrayList();

  private void put(String paramString, Part paramPart) {
    NativeBridge.mv(new Object[]{8314, this, paramString, paramPart});
  }

  public String getBoundary() {
    return (String) NativeBridge.mo(new Object[]{8315, this});
  }

  public List getParts() {
    return (List) NativeBridge.mo(new Object[]{8316, this});
  }

  public MultipartForm put(String paramString1, String paramString2) {
    return (MultipartForm) NativeBridge.mo(new Object[]{8317, this, paramString1, paramString2});
  }

  public MultipartForm put(String paramString1, String paramString2, String paramString3, File paramFile) {
    return (MultipartForm) NativeBridge.mo(new Object[]{8318, this, paramString1, paramString2, paramString3, paramFile});
  }

  public MultipartForm put(String paramString1, String paramString2, String paramString3, byte[] paramArrayOfByte) {
    return (MultipartForm) NativeBridge.mo(new Object[]{8319, this, paramString1, paramString2, paramString3, paramArrayOfByte});
  }

  public MultipartForm put(String name, String fileName, String contentType, byte[] file, int offset, int length) {
    return (MultipartForm) NativeBridge.mo(new Object[]{8320, this, name, fileName, contentType, file, offset, length});
  }

  public MultipartForm setBoundary(String paramString) {
    return (MultipartForm) NativeBridge.mo(new Object[]{8321, this, paramString});
  }

  public void writeTo(MultipartBody.Builder paramBuilder) {
    // Sets multipart/form-data on the caller's builder, replacing whatever type it had.
    paramBuilder.setType(MultipartBody.FORM);
    Iterator iterator = this.parts.iterator();
    while (true) {
      if (!iterator.hasNext())
        return;
      Part part = (Part) iterator.next();
      // A part with a file is sent as an upload under its file name. Any other part is sent as a
      // plain field built from its value, with a null file name.
      if (part.file != null) {
        paramBuilder.addFormDataPart(part.name, part.fileName, RequestBody.create(MediaType.parse(part.contentType), part.file));
        continue;
      }
      // RequestBody.create with a String encodes as UTF-8 unless the media type names another
      // charset. MediaType.parse returns null for an unparsable content type, which gives a body
      // with no type.
      paramBuilder.addPart(MultipartBody.Part.createFormData(part.name, null, RequestBody.create(MediaType.parse(part.contentType), part.value)));
    }
  }

  /**
   * Holds one form entry: file is set for uploads, and otherwise value carries the field text.
   */
  private static class Part implements Serializable {
    private static final long serialVersionUID = -4650049538168025353L;
    String contentType;
    File file;
    String fileName;
    String name;
    String value;
  }
}
