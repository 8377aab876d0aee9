/* Stand-in for the partner framework's network kinds (its build can't be had). */
package io.bravovia.net

enum class NetworkType { CELLULAR, WIFI, BLUETOOTH, ETHERNET }
