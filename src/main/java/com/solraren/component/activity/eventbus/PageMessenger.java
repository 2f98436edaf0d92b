/*
 * ViewModel that carries string messages between pages: sendMessage logs the text and stores it in
 * one MutableResult, and getResponse logs that result's current value and returns the same
 * instance for observers to subscribe to.
 */
package com.solraren.component.activity.eventbus;

import androidx.lifecycle.ViewModel;

import com.solraren.component.BayesLogger;
import com.kunminx.architecture.domain.message.MutableResult;

public final class PageMessenger extends ViewModel {

      public final MutableResult messages = new MutableResult<>();

      public PageMessenger() {
          new MutableResult<>();
      }

      public final MutableResult getResponse() {
      MutableResult producer = this.messages;
      BayesLogger.debug("bayes_log_eventbus",  "response:  " + producer.getValue());
      return producer;
   }

      public final void sendMessage(String message) {
          BayesLogger.debug("bayes_log_eventbus",  "send:  ".concat(message));
          this.messages.setValue(message);
   }
}
