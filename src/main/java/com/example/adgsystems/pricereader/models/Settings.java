package com.example.adgsystems.pricereader.models;

/**
 * What settings/all/ answers, parsed by Gson. The app reads none of its fields yet.
 */
public class Settings {
}
