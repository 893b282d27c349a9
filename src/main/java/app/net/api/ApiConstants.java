/*
 * Exposes the configured base URL from AppConfig as the ENDPOINT constant.
 */
package app.net.api;

import config.AppConfig;

public interface ApiConstants {

    String ENDPOINT = AppConfig.BASE_URL;

}
