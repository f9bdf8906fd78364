/*
 * Lombok @Data bean holding one text field, with generated accessors and toString.
 */
package com.tormeria.server.logback;

import lombok.Data;

@Data
public class TextMessage {

    private String text;
}
