/* Stand-in for the partner framework's consent API (its build can't be had): a Retrofit service nothing here calls. */
package io.bravovia.consent.api

interface ConsentApi
