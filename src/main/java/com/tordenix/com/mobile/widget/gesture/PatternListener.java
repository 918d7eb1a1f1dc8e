package com.tordenix.com.mobile.widget.gesture;

import java.util.List;

/**
 * Told when the user starts a gesture and when a finished gesture is detected.
 */
public interface PatternListener {

    void onPatternStart(List<PatternCell> pattern);

    void onPatternDetected(List<PatternCell> pattern);
}
