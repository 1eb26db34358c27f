package com.my.jigsaw.puzzle.addictive;

import e.P;

import java.io.IOException;

final class LoggingInterceptor implements e.E {
    @Override
    public P a(e.E.a_2 chain) throws IOException {
        e.L request = chain.b();

        System.nanoTime();

        P response = chain.a(request);

        System.nanoTime();

        return response;
    }
}
