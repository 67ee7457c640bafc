package pac1.Bean;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/** Saves the file of a multipart/form-data upload into a folder (Apache Commons FileUpload reads the request). */
public class CommonFileUpload
{
  /** Saves the first file of the upload into dir; returns its name (without the client's folders) or "Error: ...". */
  public String getFileDataFromFile(HttpServletRequest request, HttpServletResponse response, String dir)
  {
    try
    {
      return save(request, dir);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("CommonFileUpload", "getFileDataFromFile", "", "", "Exception - ", e);
      return "Error: " + e.getMessage();
    }
  }

  /** As getFileDataFromFile, for a GC log; a failure is thrown. */
  public String getGCLogFileDataFromFile(HttpServletRequest request, HttpServletResponse response, String dir) throws Exception
  {
    return save(request, dir);
  }

  private static String save(HttpServletRequest request, String dir) throws Exception
  {
    if (!ServletFileUpload.isMultipartContent(request))
      throw new IllegalArgumentException("the request is not a multipart/form-data upload");
    for (FileItem item : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request))
    {
      if (item.isFormField() || item.getName() == null || item.getName().trim().equals(""))
        continue;
      String name = item.getName().substring(Math.max(item.getName().lastIndexOf('/'), item.getName().lastIndexOf('\\')) + 1);
      new File(dir).mkdirs();
      item.write(new File(dir, name));
      return name;
    }
    throw new IllegalArgumentException("the upload holds no file");
  }
}
