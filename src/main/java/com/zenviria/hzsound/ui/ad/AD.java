/*
 * Holds ten fixed affiliate link strings and hands one out at random. getADUrl draws a number from
 * 1 to 11 and maps it onto the url fields. The fields are public and not final, so any code that
 * reassigns one changes what every later call can return. getADImage returns a constant and does
 * not depend on the chosen link.
 */
package com.zenviria.hzsound.ui.ad;

import java.util.Random;

public class AD {
    /**
     * Returns one of the url fields, chosen anew on every call with a freshly created Random, so
     * successive calls are independent and may repeat the same link.
     */
    public static String getADUrl() {
        // nextInt(11) yields 0 to 10, so adding 1 gives 1 to 11 inclusive, each equally likely;
        // for example a draw of 0 becomes 1 and returns url1.
        int i = new Random().nextInt(11) + 1;
        if (i == 1) {
            return url1;
        } else if (i == 2) {
            return url2;
        } else if (i == 3) {
            return url3;
        } else if (i == 4) {
            return url4;
        } else if (i == 5) {
            return url5;
        } else if (i == 6) {
            return url6;
        } else if (i == 7) {
            return url7;
        } else if (i == 8) {
            return url8;
        } else if (i == 9) {
            return url9;
        } else if (i == 10) {
            return url10;
        } else if (i == 11) {
            return url10;
        } else {
            return url1;
        }

    }

    /**
     * Returns 1 on every call, regardless of which link getADUrl picked.
     */
    public static int getADImage() {
        return 1;
    }

    /**
     * Link strings are kept verbatim and returned unchanged by getADUrl, so editing or adding one
     * here only takes effect once a branch above maps a number to it.
     */
    public static String url1 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAPUJK1olXDYDZBoCUBVIMzZNXhpXVhgcFR0DFxcIWDoXSQVJQ0BCSg4PTRNQV3ENfiARWQUKMzUeUhseZTpsEzkWG1VCUTkOaglJHTdXTg9cQl9HCANTWxtEVzJ6QgtKAlJfWBsYTU8fFD9ddQVAUQMyMwMkbB5ke2Zrej1ANV53Ni5HchFRY2MEK1gUXg4BXV1bC0MnA24JG18VWwMEUW5tCE4nSAEJK1kVXAYDVlZcDUonA2kLGFoSXw8CUFxUCXsQA2Y4QA57Ww5VBA5ZWkIRADgPTGslbQUyU15UHE1lQj0cHSklbQQyV25tCkoWB2Y4K2slbQ";
    public static String url2 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAOQJK1olXDYDZBoCUBVIMzZNXhpXVhgcDwYCXhxDXHBTTkRHA1ocDBsJVEVTbT9aXjVUUUJdDAACFBtFRjdPQx5dSkJdDAACZgpHVTtmQw4ZXgcHVllYHxtCbTFdF14lNH1iHxorcQp3URVeeTh8OFtiVR08aEcbM2oIGlsWVQUHXVZtCEoWA2sIHV4TWDYyVFttQyUWM20IGlsUWAIFVl9tCE0UAGYMG14WWAcBU25aCEInWDpmHVNCDVYGBldbCxwQVF84K1glWgYLQFgvSRkDBR04K1gVbQUyZFxcCU8eM184K2s";
    public static String url3 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAOQJK1olXDYDZBoCUBVIMzZNXhpXVhgcDwYCXhxDXHBTTkRHA1ocDBsJVEVTbT9aXjVUUUJdDAACFBtFRjdPQx5dSkJdDAACZgpHVTtmQw4ZXgEAVVldHxtCbTFdF14lOXlZIgsvD05yAmhjcxIXAXx6ERUNaEcbM2oIGlsWVQUHXVZtCEoWA2sIHV4TWDYyVFttQyUWM20IGlsUWAIFVl5tCE0UAGYMG14dWgQBUG5aCEInWDpmHVNCDVYGBldbCxwQVF84K1glWgYLQFgvSRkDBR04K1gVbQUyZFxcCU8eM184K2s";
    public static String url4 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAOMJK1olXDYDZBoCUBVIMzZNXhpXVhgcDwYCXhxDXHBTTkRHA1ocDBsJVEVTbT9aXjVUUUJdDAACFBtFRjdPQx5dSkJdDAACZgpHVTtmQw4ZXwcEVlhKWB55XToEHmsUClxcLi1VTCkeWytKX1NUDgIDIgYbBEcnBm8JG1gdXgMLXG5dCUoXB28OHl0QbTYCUW4WZkonAW8JG1oQWQEAV25dDkgUCmsIH1kXXQUFZFldAXtMVgEOEwxFDQJQXVheX0xAM184GGsSXQ8WUiwcWl8RcV84GFslXjYyVl9cDEInM184Kw";
    public static String url5 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAOMJK1olXDYDZBoCUBVIMzZNXhpXVhgcDwYCXhxDXHBTTkRHA1ocDBsJVEVTbT9aXjVUUUJdDAACFBtFRjdPQx5dSkJdDAACZgpHVTtmQw4ZXgYGUllKWB55XToEHmsPIQJXPyAEdChXUw0KazJMKXAEIj4LBEcnBm8JG1gdXgMLXG5dCUoXB28OHl0QbTYCUW4WZkonAW8JG1oQWQEAVm5dDkgUCmsIH1wVWgQDZFldAXtMVgEOEwxFDQJQXVheX0xAM184GGsSXQ8WUiwcWl8RcV84GFslXjYyVl9cDEInM184Kw";
    public static String url6 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAOQJK1olXDYDZBoCUBVIMzZNXhpXVhgcDwYCXhxDXHBTTkRHA1ocDBsJVEVTbT9aXjVUUUJdDAACFBtFRjdPQx5dSkJdDAACZgpHVTtmQw4ZXgEAVFZcHxtCbTFdF14lFARBAgBdaU93AidLRQ9vQ0dWCgIJXkcbM2oIGlsWVQUHXVZtCEoWA2sIHV4TWDYyVFttQyUWM20IGlsUWAIFVlttCE0UAGYMG18cWgICU25aCEInWDpmHVNCDVYGBldbCxwQVF84K1glWgYLQFgvSRkDBR04K1gVbQUyZFxcCU8eM184K2s";
    public static String url7 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAOMJK1olXDYDZBoCUBVIMzZNXhpXVhgcDwYCXhxDXHBTTkRHA1ocDBsJVEVTbT9aXjVUUUJdDAACFBtFRjdPQx5dSkJdDAACZgpHVTtmQw4ZXgcCV1pKWB55XToEHmt2JQNWMgkkeytcU2h6ARN-FgBWDT4tBEcnBm8JG1gdXgMLXG5dCUoXB28OHl0QbTYCUW4WZkonAW8JG1oQWQEAUG5dDkgUCmsIHFsWXQQCZFldAXtMVgEOEwxFDQJQXVheX0xAM184GGsSXQ8WUiwcWl8RcV84GFslXjYyVl9cDEInM184Kw";
    public static String url8 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAOMJK1olXDYDZBoCUBVIMzZNXhpXVhgcDwYCXhxDXHBTTkRHA1ocDBsJVEVTbT9aXjVUUUJdDAACFBtFRjdPQx5dSkJdDAACZgpHVTtmQw4ZXgcDVlxKWB55XToEHmtTGUdQBwVcXigRGQlMSxl3WHBwFV89BEcnBm8JG1gdXgMLXG5dCUoXB28OHl0QbTYCUW4WZkonAW8JG1oQWQEAU25dDkgUCmsIHFkWXQEHZFldAXtMVgEOEwxFDQJQXVheX0xAM184GGsSXQ8WUiwcWl8RcV84GFslXjYyVl9cDEInM184Kw";
    public static String url9 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAOMJK1olXDYDZBoCUBVIMzZNXhpXVhgcDwYCXhxDXHBTTkRHA1ocDBsJVEVTbT9aXjVUUUJdDAACFBtFRjdPQx5dSkJdDAACZgpHVTtmQw4ZXgcDVl1KWB55XToEHmthGnMcCywHCChpUy5JaBwcHm9DABUtBEcnBm8JG1gdXgMLXG5dCUoXB28OHl0QbTYCUW4WZkonAW8JG1oQWQEAUm5dDkgUCmsIHF8RWgIGZFldAXtMVgEOEwxFDQJQXVheX0xAM184GGsSXQ8WUiwcWl8RcV84GFslXjYyVl9cDEInM184Kw";
    public static String url10 = "https://union-click.jd.com/jdc?e=618%7Cpc%7C&p=JF8BAOMJK1olXDYDZBoCUBVIMzZNXhpXVhgcDwYCXhxDXHBTTkRHA1ocDBsJVEVTbT9aXjVUUUJdDAACFBtFRjdPQx5dSkJdDAACZgpHVTtmQw4ZXgYBVFhKWB55XToEHmtMXGdKCTVcfStJQ3VsYg1jXmMLJjkLBEcnBm8JG1gdXgMLXG5dCUoXB28OHl0QbTYCUW4WZkonAW8JG1oQWQEAXG5dDkgUCmsIHF0RVQYBZFldAXtMVgEOEwxFDQJQXVheX0xAM184GGsSXQ8WUiwcWl8RcV84GFslXjYyVl9cDEInM184Kw";
}
