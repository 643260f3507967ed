package atg.eai.framework;

import atg.eai.framework.routing.EAIIncomingRoute;
import atg.eai.framework.routing.EAIOutgoingRoute;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.eai.framework.routing.EAIRoutingManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//--------------------------------------------------------------------------
/**
 *  This is the default implemenation of EAILocalServices. Incoming data
 *  is parsed and mapped using the incoming route registered under the
 *  given name; outgoing data is mapped, filtered and rendered using the
 *  outgoing route of the envelope. Routes and their channels are looked
 *  up through the EAIRoutingManager.
 */
public class EAIAdapterImpl 
extends atg.nucleus.GenericService
implements EAILocalServices
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIAdapterImpl.java#2 $$Change: 878943 $";

  //----------------------------------------
  // PROPERTIES
  //----------------------------------------

  //-----------------------------------
  /**
   *  The service this adapter talks to to figure out the details of the
   *  incoming and outgoing routes and channels
   */
  EAIRoutingManager mRoutingManager;

  /**
   * Methods that get and set the mRoutingManager property
   */
  public void setRoutingManager(EAIRoutingManager pArg) 
  {
    // The adapter dereferences this without checks, so it must be set before any convert, send or
    // validation call; a null manager gives a NullPointerException.
    mRoutingManager = pArg;
  } // setRoutingManager()

  public EAIRoutingManager getRoutingManager() 
  {
    return mRoutingManager;
  } // getRoutingManager()

  //-----------------------------------
  /** Counter to keep track of the number of read operations */
  int mReadCount = 0;

  /** 
   * The total time accumulated to perform reads since the adapter started
   */
  long mTotalReadTime = 0;

  /** 
   * A calculated value that represents the average amount of time spent
   * to perform a read.
   */
  long mAverageReadTime = 0;

  /**
   * Methods that get the read stats properties
   */
  public int getCountReads() 
  {
    return mReadCount;
  } // getCountReads()

  public long getAverageReadTime() 
  {
    return mAverageReadTime;
  } // getAverageReadTime()

  //-----------------------------------
  /** Counter to keep track of the number of write operations */
  int mWriteCount = 0;

  /** 
   * The total time accumulated to perform writes since the adapter started
   */
  long mTotalWriteTime = 0;

  /** 
   * A calculated value that represents the average amount of time spent
   * to perform a write.
   */
  long mAverageWriteTime = 0;

  /**
   * Methods that get the write stats properties
   */
  public int getCountWrites() 
  {
    return mWriteCount;
  } // getCountWrites()

  public long getAverageWriteTime() 
  {
    return mAverageWriteTime;
  } // getAverageWriteTime()

  //----------------------------------------
  // PUBLIC METHODS
  //----------------------------------------

  //-----------------------------------
  /**
   * Transforms the body of an envelope (with a set of envelope parameters)
   * to another object using the MAPs specified for the outgoing route.
   */
  public Object convert(EAIEnvelope pEnvelope) 
    throws IOException, EAIException
  {
    //get the parameters from the envelope (use the set)
    Object body = pEnvelope.getBody();
    // The route and body are read before the null check, so a null envelope itself throws rather
    // than returning null.
    String route = pEnvelope.getRoute();

    //make sure there's an actual object to work with
    if(body == null)
    {
      if(isLoggingError())
      {
        logError("Trying to convert null message");
      }
      // A null body is logged and yields null, so callers cannot tell it apart from a map that
      // returned null.
      return null;
    }

    //get the relavent route
    EAIOutgoingRoute outgoingRoute = mRoutingManager.getOutgoingRoute(route);
    if(outgoingRoute == null)
    {
      if(isLoggingError())
      {
        logError("Unrecognised Route " + route);
      }
      return null;
    }

    //build the routing context
    EAIRoutingContext context = new EAIRoutingContext();
    context.setRoute(outgoingRoute);
    context.setProcessParameters(pEnvelope.getProcessParameters());

    //get the current time
    long startTime = System.currentTimeMillis();

    // Maps run in array order, each receiving the previous map's output; with maps A then B the
    // result is B(A(body)).
    if(outgoingRoute.hasMaps())
    {
      EAIMap maps[] = outgoingRoute.getMaps();
      if(maps != null)
      {
        for(int i = 0; i < maps.length; i++)
        {
          body = maps[i].map(body, context);
        } //end for
      }
    }

    //calculate the total write time
    long totalWriteTime = (System.currentTimeMillis()) - startTime;

    //lock local resource and update
    synchronized(this)
    {
      // The count, total and average are updated together under the lock, so concurrent calls
      // never see an average from a mismatched count and total. Integer division truncates: totals
      // of 5 ms over 2 writes give an average of 2.
      mWriteCount++;
      mTotalWriteTime += totalWriteTime;
      mAverageWriteTime = (mTotalWriteTime / mWriteCount);
    }

    //check for errors and print them out if available
    if(context.hasErrors())
    {
      // Errors collected in the context are only logged; the mapped body is still returned.
      logError("Route " + outgoingRoute.getName() 
               + " executed with errors: " + context.getErrors());
    }
    return body;    
  } // convert(EAIEnvelope)

  //-----------------------------------
  /**
   * Handles data from the INSIDE of the application and sends it off to
   * whichever external target it wants to get to.  It writes the data to
   * a stub.
   */
  public void convert(EAIEnvelope pEnvelope, OutputStub pStub) 
    throws IOException, EAIException 
  {
    //get the parameters from the envelope (use the set)
    Object body = pEnvelope.getBody();
    String route = pEnvelope.getRoute();
    if(body == null)
    {
      if(isLoggingError())
      {
        logError("Null message");
      }
      // Null body, unknown route and missing renderer all return silently, so the caller's stub is
      // never written and no exception signals it.
      return;
    }

    //get the relavent route
    EAIOutgoingRoute outgoingRoute = mRoutingManager.getOutgoingRoute(route);
    if(outgoingRoute == null)
    {
      if(isLoggingError())
      {
        logError("Unrecognised Route " + route);
      }
      return;
    }

    //build the routing context
    EAIRoutingContext context = new EAIRoutingContext();
    context.setRoute(outgoingRoute);
    context.setProcessParameters(pEnvelope.getProcessParameters());

    //get the current time
    long startTime = System.currentTimeMillis();

    //perform any maps:
    if(outgoingRoute.hasMaps())
    {
      EAIMap maps[] = outgoingRoute.getMaps();
      if(maps != null)
      {
        for(int i = 0; i < maps.length; i++)
        {
          body = maps[i].map(body, context);
        } //end for
      }
    }

    //write the output to the stub:
    EAIRenderer renderer = outgoingRoute.getRenderer();
    // The renderer is checked only after the maps have run, so a route without a renderer still
    // executes its maps.
    if(renderer == null)
    {
      if(isLoggingError())
      {
        logError("Null renderer");
      }
      return;
    }

    //set up the stub stack:
    OutputStub stub = pStub;

    //perform any filtering to the stubs, wrapping from the last filter to the first
    if(outgoingRoute.hasFilters())
    {
      EAIFilter filters[] = outgoingRoute.getFilters();
      if(filters != null)
      {
        // Filters are applied from last to first, so the first filter ends up outermost. With
        // filters F0 and F1 the stack is F0(F1(pStub)), and rendered data passes through F0 first.
        for(int i = filters.length; i > 0; --i)
        {
          stub = filters[i - 1].filter(stub, context);
        } //end for
      }
    }

    //write the message to the stub stack
    OutputStream fileOutputStream = stub.getOutputStream();
    // If render throws, releaseOutputStream is skipped and the write statistics are not updated.
    renderer.render(body, fileOutputStream, context);
    stub.releaseOutputStream();

    //calculate the total write time
    long totalWriteTime = (System.currentTimeMillis()) - startTime;

    //lock local resource and update
    synchronized(this)
    {
      mWriteCount++;
      mTotalWriteTime += totalWriteTime;
      mAverageWriteTime = (mTotalWriteTime / mWriteCount);
    }

    //check for errors and print them out if available
    if(context.hasErrors())
    {
      logError("Route " + outgoingRoute.getName() 
               + " executed with errors: " + context.getErrors());
    }
    return;    
  } // convert(EAIEnvelope, OutputStub)
  

  //-----------------------------------
  /**
   * Handles data from the OUTSIDE of the application.  It reads it from a
   * stub, parses it and applies the maps of the given incoming route.
   */
  public EAIEnvelope convert(InputStub pStub, String pRouteName) 
    throws IOException, EAIException
  {  
    if(isLoggingInfo())
    {
      logInfo("Reading input stream...");
    }
    if(pStub == null)
    {
      if(isLoggingError())
      {
        logError("Null InputStub");
      }
      return null;
    }
    // The input stream is taken before the route is looked up, so an unknown route or missing
    // parser returns null without calling releaseInputStream.
    InputStream inputStream = pStub.getInputStream();
    
    //get the relavent route
    EAIIncomingRoute incomingRoute = 
      mRoutingManager.getIncomingRoute(pRouteName);
    if(incomingRoute == null)
    {
      if(isLoggingError())
      {
        logError("Unrecognised Route " + pRouteName);
      }
      return null;
    }

    //build the routing context
    EAIRoutingContext context = new EAIRoutingContext();
    context.setRoute(incomingRoute);

    //get the current time
    long startTime = System.currentTimeMillis();

    //filters are not applied to incoming streams
    if(incomingRoute.hasFilters())
    {
    }

    //get the parser:
    EAIParser parser = incomingRoute.getParser();
    if(parser == null)
    {
      if(isLoggingError())
      {
        logError("Null parser");
      }
      return null;
    }
    // Parsing fully precedes the maps; the stream is released straight after parsing, before
    // mapping.
    Object result = parser.parse(inputStream, context);
    pStub.releaseInputStream();

    //perform any incoming maps:
    if(incomingRoute.hasMaps())
    {
      EAIMap maps[] = incomingRoute.getMaps();
      if(maps != null)
      {
        for(int i = 0; i < maps.length; i++)
        {
          result = maps[i].map(result, context);
        } //end for
      }
    }

    //calculate the total read time
    long totalReadTime = (System.currentTimeMillis()) - startTime;

    //lock local resource and update
    synchronized(this)
    {
      mReadCount++;
      mTotalReadTime += totalReadTime;
      mAverageReadTime = (mTotalReadTime / mReadCount);
    }

    //check for errors and print them out if available
    if(context.hasErrors())
    {
      logError("Route " + incomingRoute.getName() 
               + " executed with errors: " + context.getErrors());
    }
    // An envelope is returned even when the context reported errors.
    EAIEnvelope envelope = new EAIEnvelope();
    envelope.setRoute(pRouteName);
    envelope.setBody(result);
    envelope.setNeedsReply(false);
    return envelope;    
  } // convert(InputStub, String)

  //-----------------------------------
  /**
   * Handles an object from the OUTSIDE of the application.  If the given
   * incoming route is known, its maps are applied to the object; otherwise
   * the object is wrapped in the envelope unchanged.
   */
  public EAIEnvelope convert(Object pObject, String pRouteName) 
    throws IOException, EAIException
  {   
    if(isLoggingInfo())
    {
      logInfo("Reading object message...");
    }
    if(pObject == null)
    {
      if(isLoggingError())
      {
        logError("Cannot convert null Object");
      }
      return null;
    }

    //get the relavent route
    EAIIncomingRoute incomingRoute = 
      mRoutingManager.getIncomingRoute(pRouteName);
    // An unknown incoming route is not an error here: the object is wrapped unchanged and no read
    // is counted.
    Object result = pObject;
    if(incomingRoute != null)
    {
      //build the routing context
      EAIRoutingContext context = new EAIRoutingContext();
      context.setRoute(incomingRoute);

      //get the current time
      long startTime = System.currentTimeMillis();

      //perform any incoming maps:
      if(incomingRoute.hasMaps())
      {
        EAIMap maps[] = incomingRoute.getMaps();
        if(maps != null)
        {
          for(int i = 0; i < maps.length; i++)
          {
            result = maps[i].map(result, context);
          } //end for
        }
      }

      //calculate the total read time
      long totalReadTime = (System.currentTimeMillis()) - startTime;

      //lock local resource and update
      synchronized(this)
      {
        mReadCount++;
        mTotalReadTime += totalReadTime;
        mAverageReadTime = (mTotalReadTime / mReadCount);
      }

      //check for errors and print them out if available
      if(context.hasErrors())
      {
        logError("Route " + incomingRoute.getName() 
                 + " executed with errors: " + context.getErrors());
      }
    }
    EAIEnvelope envelope = new EAIEnvelope();
    envelope.setRoute(pRouteName);
    envelope.setBody(result);
    envelope.setNeedsReply(false);
    return envelope;
  } // convert(Object, String)

  //-----------------------------------
  /**
   * This method does a synchronous send and response over the channel of
   * the envelope's outgoing route. The response is converted with the
   * envelope's reply route and returned in an envelope.
   * @param pEnvelope - envelope containing the information 
   * needed to send an object either as a stream or as an object.
   */
  public EAIEnvelope sendReceive(EAIEnvelope pEnvelope) 
    throws IOException, EAIException 
  {
    //set up the return envelope:
    EAIEnvelope replyEnvelope = null;

    //get the parameters from the envelope
    String route = pEnvelope.getRoute();
    String replyRoute = pEnvelope.getReplyRoute();

    //get a handle to the outgoing channel
    EAIOutgoingRoute outgoingRoute = mRoutingManager.getOutgoingRoute(route);
    // The context is built before the null check, so a null route is stored in it briefly; only
    // the check below rejects it.
    EAIRoutingContext context = new EAIRoutingContext();
    context.setRoute(outgoingRoute);
    context.setProcessParameters(pEnvelope.getProcessParameters());
    if(outgoingRoute == null)
    {
      // Unlike the convert methods, an unknown route throws here instead of returning null.
      throw new EAIException("Unrecognised route: " + route);
    }
    else
    {
      EAIChannel outputChannel = outgoingRoute.getChannel();

      //two cases - stream or message:
      if(outputChannel instanceof EAISendReceiveStreamChannel)
      {
        EAISendReceiveStreamChannel streamChannel = 
          (EAISendReceiveStreamChannel)outputChannel;

        //get a send receive stub:
        SendReceiveStub sendReceiveStub = streamChannel.send(context);
        // The request is written to the stub, then the reply is read from the same stub with the
        // reply route; the order must stay write then read.
        convert(pEnvelope, sendReceiveStub);
        replyEnvelope = convert(sendReceiveStub, replyRoute);
        // convert(InputStub, String) already releases the input stream when it reaches its parser,
        // so this can be a second release.
        sendReceiveStub.releaseInputStream();
      }
      else if(outputChannel instanceof EAISendReceiveObjectChannel)
      {
        EAISendReceiveObjectChannel objectChannel =
          (EAISendReceiveObjectChannel)outputChannel;

        //convert the data:
        Object message = convert(pEnvelope);
        Object response = objectChannel.sendReceive(message, context);

        //without a reply route the response is wrapped unconverted
        if(replyRoute == null)
        {
          // The reply envelope then has a null route.
          replyEnvelope = new EAIEnvelope(response, null);
        }
        else
        {
          replyEnvelope = convert(response, replyRoute);
        }
      }
      else
      {
        // A null channel fails here with a NullPointerException rather than an EAIException.
        throw new EAIException("Unrecognised Output Channel" 
                               + outputChannel.toString());
      }
    }
    return replyEnvelope;
  } // sendReceive(EAIEnvelope)

  //-----------------------------------
  /**
   * This method does an asynch send.
   * @param pEnvelope - envelope containing the information 
   * needed to send an object either as a stream or as an object.
   * The channel doesn't exist in the envelope, we have to look it up in the
   * route and find out what type of channel this is.
   */
  public void sendMessage(EAIEnvelope pEnvelope) 
    throws IOException, EAIException 
  {
    //get the common parameters
    String route = pEnvelope.getRoute();
    if(isLoggingInfo())
    {
      logInfo("Handling outgoing message over route " + route);
    }
    // There is no null check on the route; an unknown route fails with a NullPointerException at
    // getChannel.
    EAIOutgoingRoute outgoingRoute = mRoutingManager.getOutgoingRoute(route);
    EAIRoutingContext context = new EAIRoutingContext();
    context.setRoute(outgoingRoute);
    context.setProcessParameters(pEnvelope.getProcessParameters());
    EAIChannel outputChannel = outgoingRoute.getChannel();

    if(isLoggingDebug())
    {
      logDebug("Message body: " + pEnvelope.getBody());
    }

    //four cases - send stream, send receive stream, send object, send receive object
    if(outputChannel instanceof EAISendStreamChannel)
    {
      EAISendStreamChannel streamChannel = 
        (EAISendStreamChannel)outputChannel;

      //get a stub and convert:
      OutputStub stub = streamChannel.send(context);
      // Send-receive stream channels are used one-way here: only the request is written and no
      // reply is read.
      convert(pEnvelope, stub);
    }
    else if(outputChannel instanceof EAISendReceiveStreamChannel)
    {
      EAISendReceiveStreamChannel sendReceiveChannel = 
        (EAISendReceiveStreamChannel)outputChannel;

      //get a stub and convert
      OutputStub stub = sendReceiveChannel.send(context);
      convert(pEnvelope, stub);
    }
    else if(outputChannel instanceof EAISendObjectChannel)
    {
      Object result = convert(pEnvelope);
      EAISendObjectChannel objectChannel = 
        (EAISendObjectChannel)outputChannel;

      //send it off to its target
      objectChannel.send(result, context);
    }
    else if(outputChannel instanceof EAISendReceiveObjectChannel)
    {
      Object result = convert(pEnvelope);
      EAISendReceiveObjectChannel objectChannel = 
        (EAISendReceiveObjectChannel)outputChannel;

      //send it off to its target
      objectChannel.sendReceive(result, context);
    }
    else
    {
      // An unsupported channel is logged, not thrown, so the caller sees the send as succeeding.
      logError("Unrecognised output channel: " 
               + outputChannel.toString());
    }
  } // sendMessage(EAIEnvelope)

} // end of class
