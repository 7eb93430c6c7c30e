/*
 * Empty class: declares no fields, constructors or methods.
 */
package com.allalia.botclient.types;

public class AnswerInlineQuery {
}
