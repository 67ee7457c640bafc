/*
 * Stand-in for the message library's JSON body: the JSON text and its length in chars.
 */
package com.cavisson.commons.messages;

public class NDMessageJsonBody
{
  private String contentType;
  private int contentLength;
  private String jsonBody;

  public void setContentType(String contentType)
  {
    this.contentType = contentType;
  }

  public int getContentLength()
  {
    return contentLength;
  }

  public void setContentLength(int contentLength)
  {
    this.contentLength = contentLength;
  }

  public String getjsonBody()
  {
    return jsonBody;
  }

  public void setJsonBody(String jsonBody)
  {
    this.jsonBody = jsonBody;
  }
}
