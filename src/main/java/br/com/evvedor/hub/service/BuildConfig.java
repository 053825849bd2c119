package br.com.evvedor.hub.service;

public final class BuildConfig {

    public static final String APPLICATION_ID = "br.com.evvedor.hub.service";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String FLAVOR = "city";

    public static final String SERVER_URL = "https://api.service.example/mobility/";

    public static final int VERSION_CODE = 25;

    public static final String VERSION_NAME = "1.5.0.1";

}
