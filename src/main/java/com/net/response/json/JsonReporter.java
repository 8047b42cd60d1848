/*
 * Parses a text response as JSON and routes it by shape: objects go to onObject and arrays to
 * onArray. Any other value, or text that fails to parse, goes to onError with the raw text, and
 * handleError routes an error body the same way. The object and array hooks do nothing here, so a
 * subclass overrides them.
 */
package com.net.response.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonReporter extends BaseReporter
{

   @Override
   protected void handleResponse(String report)
   {
      // The base class gets the raw report before any parsing.
      super.handleResponse(report);
      try
      {
         Object o = parseJson(report);
         if (o instanceof JSONObject)
         {
            JSONObject jo = (JSONObject) o;
            onObject(jo);
         }
         else if (o instanceof JSONArray)
         {
            JSONArray ja = (JSONArray) o;
            onArray(ja);
         }
         else
         {
            // This is thrown inside the try so that a scalar such as 42 reaches onError in the
            // same way as unparseable text. An empty report fails in nextValue and ends up there
            // too.
            throw new JSONException("Unexpected type " + o.getClass().getName());
         }
      }
      catch (JSONException e)
      {
         onError(e, report);
      }

   }

   public void onArray(JSONArray ja)
   {

   }

   public void onObject(JSONObject jo)
   {
   }

   // Hands a parseable error body on as an object or array, otherwise as plain text
   @Override
   protected void handleError(Throwable e, String response)
   {
      if (response != null)
         try
         {
            Object o = parseJson(response);
            if (o instanceof JSONObject)
            {
               onErrorObject(e, (JSONObject) o);
            }
            else if (o instanceof JSONArray)
            {
               onErrorArray(e, (JSONArray) o);
            }
            else
            {
               // A body that parses to a string, number or boolean is plain text.
               onError(e, response);
            }
         }
         catch (JSONException e1)
         {
            onError(e, response);
         }
      else
         onError(e, "");
   }

   protected Object parseJson(String response) throws JSONException
   {
      // Only the first value is read, so any text after it is ignored.
      return new JSONTokener(response).nextValue();
   }

   public void onErrorArray(Throwable e, JSONArray ja)
   {

   }

   public void onErrorObject(Throwable e, JSONObject j)
   {
   }
}
