package com.norvoro.avis.specialcar.response;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * Envelope of every server reply: result 1 success, 0 failure (msg says why),
 * LocalContext.TOKEN_INVALID or LocalContext.HAS_ORDER; obj is the payload as the server wrote
 * it (a JsonElement keeps its numbers as sent), re-parsed by the callers into the concrete class.
 */
public class BaseResponse implements Serializable {
    public int result;
    public String msg;
    public JsonElement obj;
}
