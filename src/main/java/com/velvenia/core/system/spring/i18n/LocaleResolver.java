/*
 * Registers Spring's session-stored locale resolver as a bean without changing its behaviour.
 */
package com.velvenia.core.system.spring.i18n;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

@Component
public class LocaleResolver extends SessionLocaleResolver {
}
