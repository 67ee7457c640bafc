/*
 * Stand-in for the message library's message: a header and, optionally, a JSON body.
 */
package com.cavisson.commons.messages;

public class NDMessage
{
  private NDMessageHeader ndMessageHeader;
  private NDMessageJsonBody ndMessageBody;

  public NDMessageHeader getNdMessageHeader()
  {
    return ndMessageHeader;
  }

  public void setNdMessageHeader(NDMessageHeader ndMessageHeader)
  {
    this.ndMessageHeader = ndMessageHeader;
  }

  public NDMessageJsonBody getNdMessageBody()
  {
    return ndMessageBody;
  }

  public void setNdMessageBody(NDMessageJsonBody ndMessageBody)
  {
    this.ndMessageBody = ndMessageBody;
  }

  @Override
  public String toString()
  {
    return ndMessageHeader.fields + " " + ndMessageHeader.getCustomHeaderList() + (ndMessageBody == null ? "" : " " + ndMessageBody.getjsonBody());
  }
}
