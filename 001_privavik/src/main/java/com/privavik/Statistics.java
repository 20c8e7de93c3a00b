package com.privavik;

public interface Statistics {

    void reset();

    void record(String message);

    double getTotal();

    double getRate(String message);

}
