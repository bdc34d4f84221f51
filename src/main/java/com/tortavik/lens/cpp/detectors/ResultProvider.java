/*
 * Declares access to detection results as a JSON array, plus paired Float arrays of LCD
 * probabilities.
 */
package com.tortavik.lens.cpp.detectors;

import java.io.IOException;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;

public interface ResultProvider {
    JSONArray getDetectedObjects() throws IOException, JSONException;

    Pair<Float[], Float[]> getLCDProbabilities();
}
