// Loads sample-data.json into the running Parse server when it has no CharityDetails yet.
// A field written {"__type": "File", "name": "x.png"} uploads the app's own src/main/res/drawable/x.png.
const fs = require('fs');
const path = require('path');

const base = 'http://127.0.0.1:1337/parse';
const headers = {
  'X-Parse-Application-Id': 'YOUR_PARSE_APPLICATION_ID',
  'X-Parse-Master-Key': process.env.MASTER_KEY || 'local-master-key',
};

async function call(method, url, body, type = 'application/json') {
  const res = await fetch(base + url, {
    method, body, headers: { ...headers, 'Content-Type': type },
  });
  if (!res.ok) throw new Error(`${method} ${url}: ${res.status} ${await res.text()}`);
  return res.json();
}

async function upload(name) {
  const png = fs.readFileSync(path.join(__dirname, '..', 'src', 'main', 'res', 'drawable', name));
  const file = await call('POST', '/files/' + name, png, 'image/png');
  return { __type: 'File', name: file.name };
}

(async () => {
  const existing = await call('GET', '/classes/CharityDetails?limit=1');
  if (existing.results.length > 0) {
    console.log('sample data already loaded');
    return;
  }
  const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'sample-data.json'), 'utf8'));
  for (const [className, rows] of Object.entries(data)) {
    for (const row of rows) {
      for (const [key, value] of Object.entries(row)) {
        if (value && value.__type === 'File') row[key] = await upload(value.name);
      }
      await call('POST', '/classes/' + className, JSON.stringify(row));
    }
    console.log(`${className}: ${rows.length} row(s)`);
  }
})().catch((e) => { console.error(e.message); process.exit(1); });
