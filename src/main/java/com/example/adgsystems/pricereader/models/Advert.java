package com.example.adgsystems.pricereader.models;

/**
 * One entry of adverts/all/, parsed by Gson. The app reads none of its fields yet.
 */
public class Advert {
}
