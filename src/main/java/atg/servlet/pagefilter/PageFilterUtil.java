package atg.servlet.pagefilter;

import atg.service.filecache.ByteFileData;
import atg.service.filecache.CharFileData;
import atg.service.filecache.FileCache;
import atg.service.filecache.FileData;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import javax.servlet.ServletOutputStream;

public class PageFilterUtil{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagefilter/PageFilterUtil.java#2 $$Change: 878943 $";  
  /**
   * Offset table keys for character files are the file name plus this separator plus the encoding,
   * so one file read in two encodings keeps two tables.
   */
  static final String ENCODING_SEPARATOR =">>enc=";
  static final String OFFSET_TABLE_CACHE_PATH = 
     "/atg/dynamo/servlet/pipeline/OffsetTableCache";
  static final String FILE_CACHE_PATH = 
     "/atg/dynamo/servlet/pipeline/FileCache";     


  private PageFilterUtil(){}

  private static OffsetTableCache getOffsetTableCache(DynamoHttpServletRequest pRequest){
    return (OffsetTableCache) pRequest.resolveName(OFFSET_TABLE_CACHE_PATH);
  }

  private static FileCache getFileCache(DynamoHttpServletRequest pRequest){
    return (FileCache) pRequest.resolveName(FILE_CACHE_PATH);
  }


  /**
   * Write HTML file to output. The method deals with the following
   * cases:<br>
   * <br>
   * 1)  No base directory, exit tracking or URL rewriting is in effect.<br>
   * 2)  URLs in the file have to be encoded.<br>
   * The first case writes the file directly to the output without having
   * to create and manage offset tables. <br>
   * The second case works slightly differently for byte vs character files,
   * though they share the basic flow.
   *
   * This method uses a file cache to cache the file data.
   * It also uses an offset table cache to store the location of each URL.
   *
   * @param pRequest the request object.
   * @param pResponse the response object.
   * @param pFilename the full path to the file to write to output
   * @param pSrcEncoding the encoding the file's characters are encoded in
   *     (specify null if unknown or unspecified)
   * @param pCacheData  set to true if the file and offset data will be cached.
   *        Set to false if it will not be cached.
   * @param pSetContentType true if method should set the
   *        response content type
   * @exception IOException if the file does not exist or the write fails
   */
  public static void writeHTMLFile(DynamoHttpServletRequest pRequest, 
                                   DynamoHttpServletResponse pResponse, 
                                   String pFilename,
                                   String pSrcEncoding,
                                   boolean pCacheData,
                                   boolean pSetContentType)
    throws IOException
  {

    // set the content-type if requested and the response is not yet
    // committed
    if(pSetContentType)
    {
      // Headers cannot change once the response is committed, so the content type is only set
      // before then.
      if(!pResponse.isCommitted())
      {
        if(pSrcEncoding == null)
        {
          pResponse.setContentType("text/html");
        } else
        {
          pResponse.setContentType("text/html; charset=" + pSrcEncoding);  
        }
      }
    }

    // plain copy unless URLs have to be rewritten
    if(pRequest.getBaseDirectory() == null
       && pRequest.getExitTrackingHandler() == null
       && !ServletUtil.isUsingURLRewriting(pRequest))
    {
      // With no base directory, exit tracking or URL rewriting, no URL needs encoding, so the file
      // is copied without parsing.
      writeFile(pRequest,pResponse,pFilename,pSrcEncoding,pCacheData);
    }
    else
    {
      encodeHTMLFile(pRequest,pResponse,pFilename,pSrcEncoding,pCacheData);
    }
  }


  /* ---------------------------------------------------------------------
   * This method uses a file cache for byte files.
   *
   * It is faster to access byte files and write them directly into the output
   * stream. 
   * It also uses an offset table cache to store the location of each URL.
   * If url rewriting is not being used, this method doesn't 
   * make sense. This method should not be called in that case.
   * 
   * @param pRequest the request object.
   * @param pResponse the response object.
   * @param pFilename the full path to the file to write to output
   * @param pSrcEncoding which encoding the file's characters are encoded in
   * @param pCacheData  set to true if the file and offset data will be cached.
   *        Set to false if it will not be cached.
   * @exception IOException if the file does not exist or the write fails
   ----------------------------------------------------------------------*/
  public static void encodeHTMLFile(
     DynamoHttpServletRequest pRequest, 
     DynamoHttpServletResponse pResponse, 
     String pFilename, String pSrcEncoding, boolean pCacheData) 
     throws IOException
   {

     // We need a key to use to access the offset cache
     // This key is different depending on whether we are caching encodings.
     String key = null;
     // get file and offset table caches for use later in the method.
     OffsetTableCache otc = getOffsetTableCache(pRequest);
     FileCache fc = getFileCache(pRequest);

     // determine the appropriate encoding of content     
     String responseEncoding  = pResponse.getCharacterEncoding();

     // A missing source encoding falls back to the response encoding, which may also be null.
     if(pSrcEncoding == null)
     {
       pSrcEncoding = responseEncoding;
     }
     // a single byte encoding is handled as a byte file
     if (pSrcEncoding != null && ServletUtil.checkIsSingleByteEncoding(pSrcEncoding))
     {
       // Single byte encodings are cleared to null so the file is handled as bytes; from here null
       // means byte file.
       pSrcEncoding = null;
     }
     // If the response has not yet been committed
     // make sure the content headers are set before our output.
     if(!pResponse.isCommitted())
       ServletUtil.setDynamicContentHeaders(pRequest, pResponse);
       
     // If we should be using the cache, but either the file cache or the
     // offset table isn't there, then we will not cache data in this method.
     if(pCacheData)
     {
       // Caching needs both components; if either is missing, caching is turned off for this call
       // only and each missing one is logged.
       if ((otc == null)|| (fc == null))
       {
         pCacheData = false;
         if(otc == null)
           if(pRequest.isLoggingWarning())
             pRequest.logWarning(
              "encodeHTMLFile Unable to find table cache component at: "
              + OFFSET_TABLE_CACHE_PATH + ".  Caching is disabled.");
         if(fc == null)
           if(pRequest.isLoggingWarning())
             pRequest.logWarning(
             "encodeHTMLFile Unable to find file cache component at: "
             + FILE_CACHE_PATH + ".  Caching is disabled.");

       }
     }
     // check the offset table to see if we've seen this file before
     // we include the source encoding as part of the key.
     if (pCacheData == true)
     {
       // Byte files are keyed by file name alone; character files use the name plus encoding key
       // built below.
       if(pSrcEncoding == null) {
         //no file encoding specified.  Maybe there's a byte file available 
         //in the offset cache
         key = pFilename;
         OffsetTable ot = (OffsetTable) otc.get(key);
         if (ot != null)
         {  
           // use existing OffsetTable +FileCache
           ByteFileData bData = (ByteFileData) fc.getFile(pFilename, null);
           // A cached table with no file data behind it is an error rather than a reparse.
           if (bData == null)
             throw new IOException("Can't open input file: " + pFilename);
           // check if the last modified dates are the same
           if (bData.getLastModified() == ot.getCreationTime())
           {
            // The table is reused only when the file's last modified time equals the time the
            // table was built; otherwise the file is parsed again below.
            writeFileWithTable(pRequest, pResponse, bData, ot, 
             pResponse.getOutputStream());
            // the file has been written to output, so return.
            return;   
           } 
         }
       // we have a file encoding specified.  Try to get an offset table from that key...
       }
       else
       {
         key = pFilename + ENCODING_SEPARATOR + pSrcEncoding;
         OffsetTable ot = (OffsetTable) otc.get(key);
         if (ot != null)
         {
                 // use existing OffsetTable +FileCache
           CharFileData cData = (CharFileData) fc.getFile(pFilename, pSrcEncoding);
           if (cData == null)
             throw new IOException("Can't open input file: " + pFilename 
              + " with encoding=" + pSrcEncoding);
           // check if the last modified dates are the same
           if (cData.getLastModified() == ot.getCreationTime())
           {
            // Same check for character files; a stale table falls through to a fresh parse that
            // replaces it.
            writeFileWithTable(pRequest, pResponse, cData, ot, 
             pResponse.getWriter());
            // the file has been written to output, so return.
            return;   
           } 
         }
       }
     } // end cached data case
    
     Reader subscript = null;
         InputStream subscriptStream = null;
         FileInputStream fileInputStream = null;

         try
         {
           File file = new File(pFilename);
           // the file was not cached (either it was never cached or it is
           // out of date).  We will parse it now.
           OffsetTable ot;
           // A non-null encoding here means a multi-byte encoding, so the file is parsed through a
           // Reader onto the response Writer.
           if (pSrcEncoding != null)  // caching offset table info in case we ever come back
           {
              HtmlFilterParser parser = null;
              if(pCacheData)
              {
                // The file's last modified time is handed to the parser so it can be compared with
                // the file data's time on the next request.
                parser = new HtmlFilterParser(pResponse.getWriter(),  pRequest, 
                 file.lastModified());
              } else 
              {
                // Without caching, -1 is passed as the time instead of the file's.
                parser = new HtmlFilterParser(pResponse.getWriter(),  pRequest, 
                 -1L);
              }

              fileInputStream = new FileInputStream(file);
                    subscript = new InputStreamReader(fileInputStream, pSrcEncoding);

              ot = parser.parse(subscript);
           }
           else  // caching offset table info in case we ever come back
           {
              HtmlFilterParser parser = null;
              if(pCacheData)
              {
                parser = new HtmlFilterParser(pResponse.getOutputStream(),
                 pRequest, file.lastModified());
              } else 
              {
                parser = new HtmlFilterParser(pResponse.getOutputStream(),
                 pRequest, false);
              }
                    subscriptStream = new FileInputStream(file);
                    ot = parser.parse(subscriptStream);
           }
           // Only tables parsed with caching on are stored; key was set above only in that case.
           if (ot != null  && otc != null && pCacheData)
           {
             // Trimmed before storing, since the table stays in the cache for later requests.
             ot.trimToSize();
             otc.put(key,ot);
           }
         }
         finally
         {
           // Nested finally blocks make sure each stream is still closed if closing an earlier one
           // throws.
           try
           {
         if(subscriptStream != null)
          subscriptStream.close();
           }
           finally
           {
         try
         {
           if(subscript != null)
            subscript.close();
         } 
         finally
         {
               if(fileInputStream != null)
                 fileInputStream.close();
         }
      }
         }
   }

   /*
    * Use this method to write a file that is parsed in byte form (the 
    * charset encoding is not yet specified.)  
    */
   private static void writeFileWithTable(
       DynamoHttpServletRequest pRequest,
       DynamoHttpServletResponse pResponse,
       ByteFileData pFileData,
       OffsetTable pTable,
       ServletOutputStream pOut  )
     throws IOException
   {
      int currentPos = 0;

      try
      {
        // Each couplet is the offset and length of one URL; text between URLs is copied unchanged
        // and only the URL is run through encodeURL.
        for(int i = 0; i < pTable.numberOfCouplets(); i++)
        {
          int urlStart = pTable.getCoupletOffset(i);
          int urlLength = pTable.getCoupletLength(i);
          // Couplets must come in ascending, non-overlapping order, or this length turns negative.
          int regLength = urlStart - currentPos;

          // write the regular HTML to output
          pFileData.writeBytes(currentPos, regLength, pOut);

          // encode the url  before writing to output
          //extract the url string from the file
          byte[] oldUrl = new byte[urlLength];
          pFileData.getBytes(urlStart, urlLength,oldUrl, 0);
          // encodeURL takes a string, so we have to convert.
          String encodedUrl = pRequest.encodeURL(new String(oldUrl));
          // getBytes uses the platform default charset, which matches here because this path is
          // only taken for single byte or unknown encodings.
          pOut.write(encodedUrl.getBytes());

          // For example, a URL at 120 with length 15 moves the next copy start to 135.
          currentPos = urlStart + urlLength;
        }

        // Now write the remaining bytes of the file on the ServletOutputStream
        pFileData.writeBytes(currentPos, (int)pFileData.getLength() - currentPos,
                                                                       pOut);

      } finally
        {
          //close file data.  releases IO resources.
          pFileData.close();          
        }
   } 


   /*
    * Use this method to write a file that is parsed in character form 
    * (the charset encoding is specified).
    */
   private static void writeFileWithTable(
       DynamoHttpServletRequest pRequest,
       DynamoHttpServletResponse pResponse,
       CharFileData pFileData,
       OffsetTable pTable,
       Writer pWriter)
     throws IOException
   {
    int currentPos = 0;

    try
    {
     // Same loop as the byte version, but offsets count characters in the decoded file.
     for(int i = 0; i < pTable.numberOfCouplets(); i++)
     {
       int urlStart = pTable.getCoupletOffset(i);
       int urlLength = pTable.getCoupletLength(i);
       int regLength = urlStart - currentPos;

       // write the regular HTML to output
       pFileData.writeChars(currentPos, regLength, pWriter);

       // encode the url (write it directly to the Writer).
       char[] oldUrl = new char[urlLength];
       pFileData.getChars(urlStart, urlLength,oldUrl, 0);
       // encodeURL takes a string, so we have to convert.
       String encodedUrl = pRequest.encodeURL(new String(oldUrl));
       pWriter.write(encodedUrl);

       currentPos = urlStart + urlLength;
     }

     // Now write the remaining characters of the file on the Writer
     pFileData.writeChars(currentPos, (int)pFileData.getLength() - currentPos,
                                                                   pWriter);
     
    } finally
    {
      //close file data.  releases IO resources.
      pFileData.close();          
    }
   }










  /**
   * Use this method to write some body text if:  Body text
   * needs no replacement, or there is no URL rewriting.<br>
   * Write out a file's contents as quickly as possible, without having
   * to parse the file.  This can be accomplished because the file requires
   * no character replacement.  Files with a single byte (or no) encoding are
   * written as bytes, others as characters.
   *  
   * @param pRequest the request object.
   * @param pResponse the response that contains information about file
   *     encodings, etc.
   * @param pFilename the full path of the file to write to the response.
   * @param pSrcEncoding the encoding the file's characters are encoded in
   * @param pCacheData not used by this method
   * @exception IOException if the file does not exist or the write fails
   */

  public static void writeFile(DynamoHttpServletRequest pRequest, 
                               DynamoHttpServletResponse pResponse, 
                               String pFilename,
                               String pSrcEncoding,
                               boolean pCacheData) 
    throws IOException
  {

    // Same encoding rules as encodeHTMLFile: default to the response encoding, and treat single
    // byte encodings as bytes.
    String responseEncoding  = pResponse.getCharacterEncoding();

    if(pSrcEncoding == null)
    {
      pSrcEncoding = responseEncoding;
    }

    if (pSrcEncoding != null && ServletUtil.checkIsSingleByteEncoding(pSrcEncoding))
    {
      pSrcEncoding = null;
        }

   if(pSrcEncoding == null)
   {
     // then this is in byte format.
     writeByteFile(pRequest,pResponse,pFilename) ;
    } 
    else
    {
     // output is really a writer
     writeCharFile(pRequest,pResponse,pFilename,pSrcEncoding) ;
    } 
  }


  // write bytes to a byte stream
  private static void writeByteFile(DynamoHttpServletRequest pRequest, 
                                    DynamoHttpServletResponse pResponse, 
                                    String pFilename)
    throws IOException
  {
    FileCache fc = getFileCache(pRequest);
    ServletOutputStream out = pResponse.getOutputStream();
    if(fc!= null)
    {
     ByteFileData f = (ByteFileData)fc.getFile(pFilename, null);
     if(f == null)
     {
      throw new IOException ("File not found: " + pFilename);
     } else
     {
      try
      {
       f.writeBytes(0, (int)f.getLength(), out);
      } finally
        {
         f.close();
        }
      }
     } else
     {
       // Without a file cache, the file is read straight from disk.
       writeFile(out, pFilename); 
     }    
  }


  private static void writeCharFile(DynamoHttpServletRequest pRequest, 
                                      DynamoHttpServletResponse pResponse, 
                                      String pFilename, 
                                      String pSrcEncoding)
    throws IOException
  {
     FileCache fc = getFileCache(pRequest);
     // Set up the IO streams for response
        Writer writer = null;
     boolean bCreatedWriter = false;

     try
     {          
        try
        {
         // getWriter throws IllegalStateException once getOutputStream has been used, so a Writer
         // on the output stream is made instead.
         writer = pResponse.getWriter();
        } catch  (java.lang.IllegalStateException exc)
        {
     // fall back to a writer on the output stream if getWriter
     // can't be used
        writer= new OutputStreamWriter (
        pResponse.getOutputStream(), (pResponse.getCharacterEncoding() != null) ?
        pResponse.getCharacterEncoding() : pSrcEncoding );
        bCreatedWriter = true;
        }
        if(fc!= null)
        {
         FileData f = fc.getFile(pFilename, pSrcEncoding);
         if(f == null)
         {
          throw new IOException ("File not found: " + pFilename);
         } else
         {
          try
          {
           CharFileData data = (CharFileData) f;
           data.writeChars(0, (int)data.getLength(), writer);
          } finally
            {
             f.close();
            }
          }
         } else
         {
          writeFile(writer, pFilename, pSrcEncoding); 
         }
      } finally 
      { 
        // Only a Writer made here is flushed; it wraps the response stream, and buffered
        // characters would be lost otherwise. It is not closed, so the response stream stays open.
        if (bCreatedWriter && writer !=null)
            writer.flush(); 
      }
  }





  /*
   * Copy a file's bytes to the output stream
   */
  private static void writeFile(ServletOutputStream pOut, String pFileName)
    throws IOException
  {
    // Copies in 4096 byte chunks until read returns -1.
    byte buf[] = new byte[4096];
    FileInputStream subscript = null;

    try
    {
      subscript = new FileInputStream(pFileName);
      int numread;
      while(true)
      {
        numread = subscript.read(buf);
        if(numread < 0)
          break;
        else
          pOut.write(buf, 0, numread);
      }

    } finally 
      {
        try
        {
          if(subscript != null)
            subscript.close();
        } 
        catch(IOException exc) { }
    }
  }
  
  /*
   * Copy a file's characters, decoded with the given encoding, to the writer
   */
  private static void writeFile(Writer pWriter, String pFileName, String pStrEncoding)
    throws IOException
  {
    char buf[] = new char[4096];
    // Access file using specified file encoding.
    InputStreamReader subscript = null;
  FileInputStream fileInputStream = null;

    try
    {
      int numread;

      // A null encoding is read as ISO-8859-1.
      if(pStrEncoding == null)
      {
      // assume the encoding is ISO8859-1
       pStrEncoding = "ISO-8859-1";
          }
          

      fileInputStream = new FileInputStream(pFileName);
      subscript = new InputStreamReader(fileInputStream, pStrEncoding); 
      while(true)
      {
        numread = subscript.read(buf);
        if(numread < 0)
          break;
        else
          pWriter.write(buf, 0, numread);
      }

    } finally 
      {
        try
        {
          try
        {
          if(subscript != null)
            subscript.close();
        }   
        finally
          {
            if(fileInputStream != null)
               fileInputStream.close();
          }   
       
        } 
        catch(IOException exc) { }
    }
  }

}
