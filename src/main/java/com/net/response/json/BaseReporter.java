package com.net.response.json;

/**
 * Receives a request's outcome: the raw response text, or the error with whatever body came with
 * it. Subclasses decide what a response means.
 */
public abstract class BaseReporter
{
   /**
    * Sees the raw text of each response before any subclass parses it; does nothing by default.
    */
   protected void handleResponse(String report)
   {
   }

   /**
    * A failed request; by default it goes straight to onError.
    */
   protected void handleError(Throwable e, String response)
   {
      onError(e, response);
   }

   /**
    * A failure, or a body that can't be read; does nothing by default.
    */
   public void onError(Throwable e, String response)
   {
   }
}
