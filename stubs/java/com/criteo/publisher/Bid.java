// Stand-in for the Criteo Publisher SDK's Bid; never produced, since bid requests find no bid.
package com.criteo.publisher;

public class Bid {
    private final double price;
    public Bid(double price) { this.price = price; }
    public double getPrice() { return price; }
}
