/*
 * Reads the three policy flags of a slot config, with each flag false unless the "policy" object
 * sets it.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * The slot's policy flags from the slot config's "policy" object.
 */
public class AdPolicy {
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;

    public static AdPolicy fromJson(JSONObject json) {
        AdPolicy policy = new AdPolicy();
        // A null config or a missing "policy" object returns a policy with all three flags false.
        JSONObject object = json == null ? null : json.optJSONObject("policy");
        if (object != null) {
            policy.flagA = object.optBoolean("flagA");
            policy.flagB = object.optBoolean("flagB");
            policy.flagC = object.optBoolean("flagC");
        }
        return policy;
    }
}
