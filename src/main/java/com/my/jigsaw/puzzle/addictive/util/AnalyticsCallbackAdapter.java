package com.my.jigsaw.puzzle.addictive.util;

class AnalyticsCallbackAdapter implements b.b.b.b.a_2 {

    final AnalyticsInitializer outer;
    
    AnalyticsCallbackAdapter(AnalyticsInitializer paramInitializer) {
        this.outer = paramInitializer;
    }
}
